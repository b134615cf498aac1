/*
 * Wires the editor's DrawingView to a LayerManager's history, so each finished shape reaches
 * DrawingStateListener through the view's changeListener.
 */
package drawing;

import com.android.fun.PhotoEditorView;

import app.videoplayer.EditorListener;
import shapes.ShapeSettings;

/** Joins the PhotoEditorView's drawing layer with the layer history used by undo and redo. */
public class DrawingEditor {
    public final PhotoEditorView editorView;
    public final DrawingView drawingView;
    public final LayerManager layerManager;
    public final DrawingStateListener drawingState;

    public DrawingEditor(PhotoEditorView editorView, EditorListener editorListener) {
        this.editorView = editorView;
        this.drawingView = editorView.getDrawingView();
        this.layerManager = new LayerManager(editorView);
        // Must be set before DrawingStateListener is built, since its constructor copies the
        // current value instead of reading it later.
        this.layerManager.editorListener = editorListener;
        this.drawingState = new DrawingStateListener(layerManager);
        this.drawingView.changeListener = drawingState;
    }

    public void setShape(ShapeSettings settings) {
        drawingView.setShape(settings);
    }
}
