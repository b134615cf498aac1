package app.videoplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.GalleryFragment;

/**
 * After the next layout pass, scrolls the grid to the gallery's current position
 * if that item is missing or not fully shown.
 */
public final class ScrollAfterLayoutListener implements View.OnLayoutChangeListener {

    public final PhotoGridFragment fragment;

    public ScrollAfterLayoutListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int top1, int top2, int bottom1, int bottom2, int oldTop1, int oldTop2, int oldBottom1, int oldBottom2) {
        // Removed first, so this reacts to one layout change only.
        this.fragment.recyclerView.removeOnLayoutChangeListener(this);
        RecyclerView.LayoutManager layoutManager = this.fragment.recyclerView.getLayoutManager();
        View viewAtPosition = layoutManager.findViewByPosition(GalleryFragment.resetCount);
        // A null view means the item at resetCount was not laid out, which always triggers the
        // scroll.
        if (viewAtPosition == null || layoutManager.isViewPartiallyVisible(viewAtPosition, false, true)) {
            // Posted so the scroll runs after the current layout pass, not inside it.
            this.fragment.recyclerView.post(new ScrollToPositionTask(layoutManager));
        }
    }
}
