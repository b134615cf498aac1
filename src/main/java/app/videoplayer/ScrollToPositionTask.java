/*
 * Posted by ScrollAfterLayoutListener onto the grid's RecyclerView, it scrolls the layout manager
 * to GalleryFragment.resetCount.
 */
package app.videoplayer;

import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.GalleryFragment;

/**
 * Scrolls the layout manager to the gallery's current position.
 */
public final class ScrollToPositionTask implements Runnable {

    public final RecyclerView.LayoutManager layoutManager;

    public ScrollToPositionTask(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void run() {
        // The position is read when the task runs, not when it is created.
        this.layoutManager.scrollToPosition(GalleryFragment.resetCount);
    }
}
