/*
 * Prints the image currently shown in the media pager. The click closes the more menu and looks up
 * the file path at index GalleryFragment.resetCount. A Glide bitmap request sized from the file's
 * bounds feeds the result to PrintHelper. A load failure shows an error toast, and any exception
 * during setup is printed and ends the click.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.util.UiUtils;

import com.android.fragment.GalleryFragment;
import com.android.wegallery.MediaPagerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import androidx.print.PrintHelper;

import java.io.File;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class ImageLoadClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public ImageLoadClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissMoreMenu();
        try {
            String path = activity.getMediaPathAt(GalleryFragment.resetCount);
            // A one-element array gives the anonymous Glide listener a final reference it can
            // reach.
            final PrintHelper[] wallpaperManager = {new PrintHelper(activity)};
            wallpaperManager[0].setScaleMode(PrintHelper.SCALE_MODE_FIT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without decoding pixels, so a large
            // file costs little here.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Scale the requested size down so that neither side exceeds 4096 px
            if (width >= 4096 && width >= height) {
                // The other side is scaled by the same ratio: 8192x6000 becomes 4096x3000 and
                // 5000x3000 becomes 4096x2457.
                height = (int) ((long) height * 4096 / width);
                width = 4096;
            } else if (height >= 4096) {
                // This branch is reached when height is at least 4096 and larger than width:
                // 5000x6000 becomes 3413x4096. Images under 4096 on both sides keep their size.
                // The long cast keeps the product from overflowing an int.
                width = (int) ((long) width * 4096 / height);
                height = 4096;
            }
            // Both Glide caches are bypassed, so every print decodes the file again.
            RequestOptions requestOptions = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            RequestBuilder<Bitmap> imageRequest =
                    Glide.with(activity)
                            .asBitmap()
                            .load(path)
                            .apply(requestOptions)
                            .dontAnimate()
                            .placeholder(R.drawable.ic_img_thumb);
            final int finalWidth = width, finalHeight = height;
            RequestBuilder<Bitmap> targetRequest = imageRequest.listener(new RequestListener<Bitmap>() {
                // Reads only the image bounds, then loads a bitmap capped near 4096 px and hands
                // it to PrintHelper in fit scale mode.
                @Override
                public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // The file name becomes the print job name.
                        wallpaperManager[0].printBitmap(new File(path).getName(), (Bitmap) resource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false lets Glide still deliver the bitmap to its target.
                    return false;
                }

                @Override
                public final boolean onLoadFailed(GlideException err, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    UiUtils.showErrorToast(activity, err.getLocalizedMessage());
                    return false;
                }
            });
            // submit starts the load and returns a future that is not kept. The listener above
            // does all the work.
            targetRequest.submit(finalWidth, finalHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
