package app.videoplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.GalleryFragment;

public final class LayoutChangeScrollListener implements View.OnLayoutChangeListener {
    public final MediaFragment fragment;

    public LayoutChangeScrollListener(MediaFragment mediaFragment) {
        this.fragment = mediaFragment;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removes itself first so it reacts to one layout change only.
        this.fragment.recyclerView.removeOnLayoutChangeListener(this);
        RecyclerView.LayoutManager layoutManager = this.fragment.recyclerView.getLayoutManager();
        View sw = layoutManager.findViewByPosition(GalleryFragment.resetCount);
        // When no view exists at resetCount, or sw is only partly visible, the update is posted so it runs after
        // this layout pass.
        if (sw == null || layoutManager.isViewPartiallyVisible(sw, false, true)) {
            this.fragment.recyclerView.post(new ScrollToPositionRunnable(layoutManager));
        }
    }
}
