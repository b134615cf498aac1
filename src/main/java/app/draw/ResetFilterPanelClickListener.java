package app.draw;

import android.view.View;

import com.android.wegallery.EditActivity;

import java.util.Objects;

/**
 * Same reset as the adjust panel, but the listener must be an EditActivity.PreviewCallback, or
 * the cast throws.
 */
public final class ResetFilterPanelClickListener implements View.OnClickListener {
    public final FilterPanel owner;

    public ResetFilterPanelClickListener(FilterPanel filterPanel) {
        this.owner = filterPanel;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.owner);
        FilterPanel.FilterCallback filterCallback = this.owner.listener;
        ((EditActivity.PreviewCallback) filterCallback).activity.mFilterView.setAlpha(0.0f);
        ((EditActivity.PreviewCallback) filterCallback).activity.mIvThumb.setAlpha(1.0f);
        ((EditActivity.PreviewCallback) filterCallback).activity.setMainMenuVisible(true);
    }
}
