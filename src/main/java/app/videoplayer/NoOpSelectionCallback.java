/*
 * Selection callbacks that do nothing when a selection begins or ends.
 */
package app.videoplayer;

import app.fastscroll.SelectionTracker;

public final class NoOpSelectionCallback implements SelectionTracker.SelectionCallbacks {

    @Override
    public void onSelectionBegin() {}

    @Override
    public void onSelectionEnd() {}
}
