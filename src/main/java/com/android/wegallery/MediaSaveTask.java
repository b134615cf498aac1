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

import y6.q_2;

/**
 * Writes the thumbnail as PNG. Once a scan reports back, it reloads the current page's image on
 * the UI thread and refreshes the adapter.
 */
public final class MediaSaveTask implements Runnable {
  private final MediaPagerActivity.ThumbnailSaver holder;

  public MediaSaveTask(MediaPagerActivity.ThumbnailSaver holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    try {
      File file = new File(holder.activity.loadedImageUrl);

      // From API 30 the bytes go through the content resolver to tempUri. Below that they go
      // straight to the loadedImageUrl path, followed by a scanner broadcast.
      if (Build.VERSION.SDK_INT >= 30) {
        //noinspection resource
        ParcelFileDescriptor pfd =
                holder.activity.getContentResolver()
                        .openFileDescriptor(holder.activity.tempUri, "w");

        FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
        // PNG is lossless, so the quality value 100 does not change the output.
        holder.activity.thumbnailBitmap.compress(
                Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        pfd.close();

      } else {
        FileOutputStream fos = new FileOutputStream(file);
        holder.activity.thumbnailBitmap.compress(
                Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        holder.activity.sendBroadcast(
                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));

      }

      // Both branches end in this scan of the file path, and the page reload waits for its result.
      MediaUtils.scanFileAndNotify(holder.activity, file, new MediaUtils.ScanCallback() {
        @Override
        public void onScanComplete(boolean success) {
          holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              PhotoGridFragment.permissionRequested = true;

              // Only an ImagePageFragment at position resetCount is reloaded. Other page types go
              // straight to refreshAdapter.
              Object fragment =
                      holder.activity.pagerAdapter.f(holder.activity.viewPager,
                              GalleryFragment.resetCount);
              if (fragment instanceof ImagePageFragment) {
                ImagePageFragment pageFragment = (ImagePageFragment)
                        holder.activity.pagerAdapter.f(holder.activity.viewPager,
                                GalleryFragment.resetCount);
                try {

                  Context context = pageFragment.A();
                  if (context != null && pageFragment.imageView != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // The first Glide call is made only while the host activity is alive, since
                    // Glide refuses requests for a destroyed activity.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                      com.bumptech.glide.Glide.e(context)
                              .b(context)
                              .m(pageFragment.imageView);
                    }
                  }

                  com.bumptech.glide.Glide.d(context)
                          .c();

                  // ClearGlideMemoryRunnable runs on its own thread, off the UI thread.
                  new Thread(new ClearGlideMemoryRunnable(context))
                          .start();

                  h7.a_2 options = new h7.i_2()
                          .e(r6.m_2.a)
                          .l(com.bumptech.glide.Priority.IMMEDIATE)
                          .j(Integer.MIN_VALUE,
                                  Integer.MIN_VALUE)
                          .t(y6.l_2.a, new q_2());
                  options.R = true;

                  com.bumptech.glide.Glide.h(context)
                          .g()
                          .E(Uri.parse(pageFragment.imagePath))
                          .a((h7.i_2) options)
                          .q()
                          .C(pageFragment.imageView);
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
      e.printStackTrace();
    }
  }
}
