package com.android.wegallery;

import android.graphics.Bitmap;

import r6.s_2;

/**
 * Cuts the loaded bitmap to a square thumbnail and passes it on to MediaSaveTask on the UI thread.
 */
public final class MediaPagerActivity$SquareCropListener implements h7.h_2<Bitmap> {
    public final MediaPagerActivity activity;

    public MediaPagerActivity$SquareCropListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean b(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        MediaPagerActivity host = activity;
        int thumbSize = host.thumbSize;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // crop the centre square of the loaded bitmap
        host.thumbBitmap = width >= height ? Bitmap.createBitmap(bitmap, width / 2 - height / 2, 0, height, height)
                : Bitmap.createBitmap(bitmap, 0, height / 2 - width / 2, width, width);
        activity.runOnUiThread(new MediaSaveTask(this));
        return true;
    }

    @Override
    public final void d(s_2 error) {
        error.printStackTrace();
    }
}
