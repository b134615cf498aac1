/*
 * On onSelectionBegin, tells the adapter that each section's header row changed; it does nothing
 * during a layout pass or when there are no sections.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wegallery.AlbumsMediaActivity;

import app.fastscroll.SelectionTracker;

public final class AlbumSelectionCallbacks implements SelectionTracker.SelectionCallbacks {

  public final AlbumsMediaActivity activity;

  public AlbumSelectionCallbacks(final AlbumsMediaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelectionBegin() {
    if (!activity.recyclerView.isComputingLayout()) {
      if (activity.adapter.sections == null || activity.adapter.sections.isEmpty()) {
        return;
      }

      // Each section takes one row for its header followed by its items.
      int position = RecyclerView.NO_POSITION;
      // Sections with 2 and 3 items give headers at 0 and 3, one past the previous section's last
      // item; a section with null items counts as its header only.
      for (int index = 0; index < activity.adapter.sections.size(); index++) {
        ++position;
        activity.adapter.notifyItemChanged(position);

        if (activity.adapter.sections.get(index).items != null) {
          position = activity.adapter.sections.get(index).items.size() + position;
        }
      }
    }
  }

  @Override
  public void onSelectionEnd() {
  }
}
