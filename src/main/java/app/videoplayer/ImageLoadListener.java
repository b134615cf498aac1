/*
 * Glide callback for an image page's bitmap request. Either outcome hides the page's loading bar,
 * and a successful load also keeps the bitmap on the page so a later rotation can fall back to it.
 */
package app.videoplayer;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Bitmap> {
    public final ImagePageFragment imagePage;

    public ImageLoadListener(ImagePageFragment imagePageFragment) {
        this.imagePage = imagePageFragment;
    }

    @Override
    public final boolean onResourceReady(Bitmap obj, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) obj;
        this.imagePage.loadingBar.setVisibility(View.GONE);
        this.imagePage.currentBitmap = bitmap;
        // Returning false lets Glide still deliver the bitmap to the target view itself.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException s_2Var, Object model, Target<Bitmap> target, boolean isFirstResource) {
        this.imagePage.loadingBar.setVisibility(View.GONE);
        // Returning false lets Glide continue with its own failure handling for the target.
        return false;
    }
}
