/*
 * When run, scrolls the given layout manager to the position in GalleryFragment.resetCount, read
 * at run time rather than when the runnable is created.
 */
package app.videoplayer;

import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.GalleryFragment;

public final class ScrollToPositionRunnable implements Runnable {
    public final RecyclerView.LayoutManager layoutManager;

    public ScrollToPositionRunnable(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void run() {
        this.layoutManager.scrollToPosition(GalleryFragment.resetCount);
    }
}
