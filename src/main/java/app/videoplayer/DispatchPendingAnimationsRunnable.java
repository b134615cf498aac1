/*
 * When run, tells the fragment's grid adapter, if one exists yet, that its whole data set changed,
 * so every visible cell rebinds.
 */
package app.videoplayer;

public final class DispatchPendingAnimationsRunnable implements Runnable {
    public final MediaFragment fragment;

    public DispatchPendingAnimationsRunnable(MediaFragment mediaFragment) {
        this.fragment = mediaFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
