/*
 * Runnable that clears Glide's disk cache; Glide requires this call on a background thread.
 */
package app.listeners;

import com.android.wegallery.App;

public final class ClearGlideCacheRunnable implements Runnable {
    @Override
    public final void run() {
        com.bumptech.glide.Glide.get(App.getInstance().getApplicationContext()).clearDiskCache();
    }
}
