/*
 * Restarts thumbnail loading for a FilterPanel. It drops every pending callback and message on the
 * panel's handler, then starts a new FilterLoadTask on the panel's static source bitmap.
 */
package app.draw;

import android.graphics.Bitmap;
import android.os.Handler;

public final class ThumbnailLoadRunnable implements Runnable {
    public final FilterPanel owner;

    public ThumbnailLoadRunnable(FilterPanel filterPanel) {
        this.owner = filterPanel;
    }

    @Override
    public final void run() {
        FilterPanel filterPanel;
        Handler handler = this.owner.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        (filterPanel = this.owner).new FilterLoadTask(filterPanel.context).execute(new Bitmap[]{FilterPanel.sourceBitmap, null});
    }
}
