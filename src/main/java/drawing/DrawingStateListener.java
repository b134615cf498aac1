/*
 * Records each finished drawing in the ViewHistory the LayerManager owns.
 */
package drawing;

import android.view.ViewGroup;

import app.videoplayer.EditorListener;

/** Keeps the history of a drawing layer's shapes for undo and redo. */
public class DrawingStateListener implements DrawingChangeListener {
    public ViewHistory history;
    public ViewGroup parentView;
    public EditorListener editorListener;

    public DrawingStateListener(LayerManager manager) {
        // These references are copied once here, so later changes to the manager's fields are not
        // seen.
        this.history = manager.history;
        this.parentView = manager.parentView;
        this.editorListener = manager.editorListener;
    }

    @Override
    public void onViewAdd(DrawingView view) {
        if (history.getRedoCount() > 0) {
            history.redoViews.pop();
        }
        history.addedViews.add(view);
    }
}
