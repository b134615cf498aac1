package drawing;

import android.view.ViewGroup;

import app.videoplayer.EditorListener;

/** The editor's layers: their history, the view they sit in and who hears about them. */
public class LayerManager {
    public ViewHistory history = new ViewHistory();
    public ViewGroup parentView;
    public EditorListener editorListener;

    public LayerManager(ViewGroup parentView) {
        this.parentView = parentView;
    }
}
