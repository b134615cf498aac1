/*
 * Turns FastScroller's range changes into calls on a SelectionHost, choosing each item's state by
 * a mode that SelectionModeResolver maps to a case from 0 to 3. onSelectionStop snapshots the
 * host's selected ids and the anchor's prior state, and selectRange reads that snapshot, so in
 * modes 1 and 3 onSelectionStop must run before selectRange. onSelectionStart drops the snapshot.
 */
package app.fastscroll;

import java.util.HashSet;
import java.util.Set;

import app.selection.SelectionModeResolver;

/**
 * Applies range selection changes to the host according to the selection mode.
 */
public final class SelectionTracker implements FastScroller.SelectionStateListener {

  public interface SelectionHost {
    public void setRangeSelected(final int start, final int end, final boolean selected);
    public Set<Integer> getSelectedIds();
  }

  public interface SelectionCallbacks {
    public void onSelectionBegin();
    public void onSelectionEnd();
  }

  /**
   * Passed through SelectionModeResolver.resolve; a result matching no case makes both switches do
   * nothing.
   */
  public int mode = 1;
  /**
   * Whether the anchor item was selected when the gesture began.
   */
  public boolean wasSelected;
  public SelectionHost host;
  public SelectionCallbacks callbacks;
  public HashSet<Integer> selectedIds;

  public SelectionTracker(final SelectionHost host) {
    this.host = host;
    this.callbacks = null;
  }

  /**
   * Drops the snapshot and forwards onSelectionBegin to the callbacks, if any.
   */
  @Override
  public final void onSelectionStart(int index) {
    selectedIds = null;
    if(callbacks != null) {
      callbacks.onSelectionBegin();
    }
  }

  // start selection at --start-- index
  @Override
  public final void onSelectionStop(int index) {
    // The host's ids are copied into a new set; a null set counts as empty.
    selectedIds = new HashSet<>();
    final Set<Integer> selected = host.getSelectedIds();
    if(selected != null) {
      selectedIds.addAll(selected);
    }
    wasSelected = selectedIds.contains(index);

    // Sets the anchor itself: case 0 selects it, and the other cases flip its prior state.
    switch (SelectionModeResolver.resolve(mode)) {
      case 0:
        host.setRangeSelected(index, index, true);
        break;

      case 1:
        host.setRangeSelected(index, index, !selectedIds.contains(index));
        break;

      case 2:
        host.setRangeSelected(index, index, !wasSelected);
        break;

      case 3:
        host.setRangeSelected(index, index, !wasSelected);
        break;
    }
    if(callbacks != null) {
      callbacks.onSelectionEnd();
    }
  }

  @Override
  public final void selectRange(int start, int end, boolean selected) {
    // Mode 0 applies the range as given; the others derive each item's state
    // from the anchor's state or from the selection saved at the start.
    switch (SelectionModeResolver.resolve(mode)) {
      case 0:
        host.setRangeSelected(start, end, selected);
        break;

      case 1:
        // Case 1 inverts the saved state of items entering the range and restores it for items
        // leaving, e.g. a saved-selected item becomes unselected when covered and selected again
        // when uncovered.
        for (int i = start; i <= end; i++) {
          final boolean contains = selectedIds.contains(i);
          final boolean toggle = ((selected) ? !contains : contains);
          setRangeSelected(i, i, toggle);
        }
        break;

      case 2:
        // Case 2 gives the whole range the flip of the anchor's prior state, and gives it the
        // anchor's prior state when leaving.
        setRangeSelected(start, end, selected ? !wasSelected : wasSelected);
        break;

      case 3:
        // Case 3 sets covered items to the flipped anchor state, and restores each uncovered
        // item's own saved state.
        for (int i = start; i <= end; i++) {
          setRangeSelected(i, i, selected ? !wasSelected : selectedIds.contains(i));
        }
        break;
    }
  }

  public final void setRangeSelected(int start, int end, boolean select) {
    host.setRangeSelected(start, end, select);
  }
}
