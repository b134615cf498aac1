/*
 * When run, clears Glide's in-memory cache for the given context; Glide requires that call on the
 * main thread, so post this runnable there.
 */
package app.videoplayer;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class ClearGlideMemoryRunnable implements Runnable {
    public final Context context;

    public ClearGlideMemoryRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Glide.get(this.context).clearMemory();
    }
}
