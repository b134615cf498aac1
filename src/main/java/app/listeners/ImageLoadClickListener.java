package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.util.UiUtils;

import com.android.fragment.GalleryFragment;
import com.android.wegallery.MediaPagerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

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
            final r2.a_2[] wallpaperManager = {new r2.a_2(activity)};
            wallpaperManager[0].b = 1;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled; no pixel memory is
            // allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Scale the requested size down so that neither side exceeds 4096 px
            if (width >= 4096) {
                // The divisor is an integer quotient: 8192x6000 gives 2, so the size becomes
                // 4096x3000, but 5000x3000 gives 1 and stays 4096x3000.
                height /= (width / 4096);
                width = 4096;
            } else if (height >= 4096) {
                width /= (height / 4096);
                height = 4096;
            }
            h7.i_2 requestOptions = new h7.i_2()
                    .q()
                    .e(r6.m_2.b);
            RequestBuilder<Bitmap> imageRequest =
                    Glide.with(activity)
                            .asBitmap()
                            .load(path)
                            .apply(requestOptions)
                            .g()
                            .k(R.drawable.ic_img_thumb);
            final int finalWidth = width, finalHeight = height;
            RequestBuilder targetRequest = imageRequest.D(new h7.h_2<Bitmap>() {
                // Reads only the image bounds, then loads a bitmap capped near 4096 px and hands
                // it to a_2 with b set to 1.
                @Override
                public final boolean b(Object resource) {
                    try {
                        // A failure here is printed so it cannot escape the load callback.
                        wallpaperManager[0].b((Bitmap) resource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                public final void d(r6.s_2 err) {
                    // Load errors reach the user as a toast.
                    UiUtils.showErrorToast(activity, err.getLocalizedMessage());
                }
            });
            h7.g_2<Bitmap> imageTarget = new h7.g_2<>(finalWidth, finalHeight);
            targetRequest.into(imageTarget, imageTarget, targetRequest, l7.e_2.b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
