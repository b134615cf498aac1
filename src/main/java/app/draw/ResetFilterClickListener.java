package app.draw;

import android.view.View;

import com.android.wegallery.EditActivity;

import java.util.Objects;

/**
 * Leaves the filter preview: the filter overlay becomes invisible, the thumbnail fully opaque, and
 * the main menu returns. The listener must be an EditActivity.SnapshotCallback, or the cast
 * throws.
 */
public final class ResetFilterClickListener implements View.OnClickListener {
    public final AdjustPanelClickListener owner;

    public ResetFilterClickListener(AdjustPanelClickListener adjustPanelClickListener) {
        this.owner = adjustPanelClickListener;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.owner);
        AdjustPanelClickListener.AdjustListener adjustListener = this.owner.listener;
        ((EditActivity.SnapshotCallback) adjustListener).activity.mFilterView.setAlpha(0.0f);
        ((EditActivity.SnapshotCallback) adjustListener).activity.mIvThumb.setAlpha(1.0f);
        ((EditActivity.SnapshotCallback) adjustListener).activity.setMainMenuVisible(true);
    }
}
