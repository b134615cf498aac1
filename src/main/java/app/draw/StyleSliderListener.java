package app.draw;

import drawing.DrawingEditor;
import progress.ProgressEvent;
import progress.ProgressListener;
import shapes.ShapeSettings;

public final class StyleSliderListener implements ProgressListener
{
    public final DrawToolbar owner;

    public StyleSliderListener(DrawToolbar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onStartTracking()
    {
    }

    @Override
    public final void onStopTracking()
    {
    }

    @Override
    public final void onProgressChanged(ProgressEvent progress)
    {
        DrawToolbar.ShapeSelector selector = owner.shapeSelector;
        int value = progress.value;
        DrawToolbar toolbar = selector.toolbar;
        DrawingEditor editor = toolbar.editorController;
        ShapeSettings state = toolbar.brushState;
        if (state != null)
        {
            state.opacity = value;
        }
        editor.setShape(state);
    }
}
