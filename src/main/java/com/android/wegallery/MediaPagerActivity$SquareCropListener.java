/*
 * Glide bitmap listener for MediaPagerActivity.loadCurrentImage. On success it crops the centred
 * square into the activity's thumbBitmap and then posts a MediaSaveTask onto the UI thread; on
 * failure it only logs.
 */
package com.android.wegallery;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class MediaPagerActivity$SquareCropListener implements RequestListener<Bitmap> {
    public final MediaPagerActivity activity;

    public MediaPagerActivity$SquareCropListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        MediaPagerActivity host = activity;
        int thumbSize = host.thumbSize;
        // The square side is the shorter edge: a 1200x800 bitmap gives an 800x800 crop starting at
        // x = 600 - 400 = 200.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // crop the centre square of the loaded bitmap
        host.thumbBitmap = width >= height ? Bitmap.createBitmap(bitmap, width / 2 - height / 2, 0, height, height)
                : Bitmap.createBitmap(bitmap, 0, height / 2 - width / 2, width, width);
        activity.runOnUiThread(new MediaSaveTask(this));
        // Returning true tells Glide the result was handled here.
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Bitmap> target, boolean isFirstResource) {
        error.printStackTrace();
        // Returning false lets Glide carry on with its own failure handling.
        return false;
    }
}
