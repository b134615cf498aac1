/*
 * Refreshes the whole data set of the PhotoGridFragment's adapter when run, and does nothing while
 * that adapter is null.
 */
package app.videoplayer;

public final class NotifyAdapterRunnable implements Runnable {
    public final PhotoGridFragment f;

    public NotifyAdapterRunnable(PhotoGridFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void run() {
        if (this.f.adapter != null) {
            this.f.adapter.notifyDataSetChanged();
        }
    }
}
