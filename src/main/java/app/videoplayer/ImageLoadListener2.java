/*
 * Glide listener that hides the image viewer's loading bar once a load ends, whether it succeeded
 * or failed.
 */
package app.videoplayer;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.view.View;

public final class ImageLoadListener2 implements RequestListener<Drawable> {
    public final ImageViewerFragment viewer;

    public ImageLoadListener2(ImageViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public final boolean onResourceReady(Drawable dataSource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
        Drawable drawable = (Drawable) dataSource;
        this.viewer.loadingBar.setVisibility(View.GONE);
        // Returning false leaves the drawable to Glide, which then sets it on the target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        e.printStackTrace();
        this.viewer.loadingBar.setVisibility(View.GONE);
        // The stack trace is printed first; returning false then lets Glide go on with its normal
        // failure handling for the target.
        return false;
    }
}
