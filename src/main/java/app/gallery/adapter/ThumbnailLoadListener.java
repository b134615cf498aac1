package app.gallery.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Thumbnail load of a video cell. Either outcome hands the cell's index to the adapter's launcher,
 * which resumes the postponed transition once the cell at GalleryFragment.resetCount is loaded.
 */
public final class ThumbnailLoadListener implements RequestListener<Drawable> {
    public final VideoGridAdapter.VideoViewHolder holder;
    public final int index;

    public ThumbnailLoadListener(VideoGridAdapter.VideoViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ((VideoGridAdapter.ActivityLauncher) holder.itemLauncher).launch(index);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ((VideoGridAdapter.ActivityLauncher) holder.itemLauncher).launch(index);
        return false;
    }
}
