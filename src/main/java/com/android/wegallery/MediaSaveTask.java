/*
 * Writes the activity's thumbBitmap as a PNG, asks for a media scan of the image path, and
 * refreshes the visible pager page on the UI thread once the scan reports back. On API 30 and
 * above the bytes go through the content resolver to tempUri. Below that they go straight to the
 * loadedImageUrl path and a scan broadcast is sent. The reload clears Glide's view target and
 * memory cache, so the page shows the newly written file rather than a cached bitmap.
 */
package com.android.wegallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import app.util.MediaUtils;
import app.videoplayer.ClearGlideMemoryRunnable;
import app.videoplayer.ImagePageFragment;
import app.videoplayer.PhotoGridFragment;

import com.android.fragment.GalleryFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class MediaSaveTask implements Runnable {
  private final MediaPagerActivity$SquareCropListener holder;

  public MediaSaveTask(MediaPagerActivity$SquareCropListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    try {
      // The path is built on both branches because the scan call below always receives this file.
      File file = new File(holder.activity.loadedImageUrl);

      if (Build.VERSION.SDK_INT >= 30) {
        //noinspection resource
        ParcelFileDescriptor pfd =
                holder.activity.getContentResolver()
                        .openFileDescriptor(holder.activity.tempUri, "w");

        // The stream wraps the descriptor, so the stream is closed before the descriptor.
        FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        holder.activity.thumbBitmap.compress(
                Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        pfd.close();

      } else {
        FileOutputStream fos = new FileOutputStream(file);
        holder.activity.thumbBitmap.compress(
                Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        // Below API 30 the media scanner is also asked directly by broadcast, as well as through
        // the scan call that follows.
        holder.activity.sendBroadcast(
                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));

      }

      MediaUtils.scanFileAndNotify(holder.activity, file, new MediaUtils.ScanCallback() {
        @Override
        public void onScanComplete(boolean success) {
          holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              PhotoGridFragment.permissionRequested = true;

              // The adapter is asked for the page at index GalleryFragment.resetCount. Only an
              // ImagePageFragment there is reloaded, while refreshAdapter runs in every case.
              Object fragment =
                      holder.activity.pagerAdapter.instantiateItem(holder.activity.viewPager,
                              GalleryFragment.resetCount);
              if (fragment instanceof ImagePageFragment) {
                ImagePageFragment pageFragment = (ImagePageFragment)
                        holder.activity.pagerAdapter.instantiateItem(holder.activity.viewPager,
                                GalleryFragment.resetCount);
                try {

                  // Falls back to the activity when the fragment is detached and has no context of
                  // its own.
                  Context context = pageFragment.getContext() != null
                          ? pageFragment.getContext() : holder.activity;
                  if (context != null && pageFragment.imageView != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Glide's clear is skipped for a destroyed or finishing activity, because
                    // Glide.with rejects such an activity.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                      com.bumptech.glide.Glide.with(context)
                              .clear(pageFragment.imageView);
                    }
                  }

                  com.bumptech.glide.Glide.get(context)
                          .clearMemory();

                  // ClearGlideMemoryRunnable runs on a new thread instead of the UI thread.
                  new Thread(new ClearGlideMemoryRunnable(context))
                          .start();

                  // Integer.MIN_VALUE for both width and height is Glide's original-size value, so
                  // the image is decoded at full size and then fitted to the view.
                  RequestOptions options = new RequestOptions()
                          .diskCacheStrategy(DiskCacheStrategy.ALL)
                          .priority(com.bumptech.glide.Priority.IMMEDIATE)
                          .override(Integer.MIN_VALUE,
                                  Integer.MIN_VALUE)
                          .fitCenter();

                  // skipMemoryCache stops Glide from serving an older bitmap held in memory for
                  // the same path.
                  com.bumptech.glide.Glide.with(context)
                          .asDrawable()
                          .load(Uri.parse(pageFragment.imagePath))
                          .apply(options)
                          .skipMemoryCache(true)
                          .into(pageFragment.imageView);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              holder.activity.refreshAdapter();
            }
          });
        }
      });

    } catch (IOException e) {
      // An I/O failure while writing is only printed, and no scan or refresh follows.
      e.printStackTrace();
    }
  }
}
