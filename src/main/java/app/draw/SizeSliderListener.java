/*
 * Slider listener that copies each progress value into the shared brush settings' size field and
 * pushes the settings to the drawing editor. It ignores the start and stop of a drag.
 */
package app.draw;

import drawing.DrawingEditor;
import e6.ProgressEvent;
import e6.ProgressListener;
import shapes.ShapeSettings;

public final class SizeSliderListener implements ProgressListener
{
    public final DrawToolbar owner;

    public SizeSliderListener(DrawToolbar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onStop()
    {
    }

    @Override
    public final void onProgressChanged(ProgressEvent progress)
    {
        DrawToolbar.ShapeSelector selector = owner.shapeSelector;
        int value = progress.progress;
        // selector.toolbar is the same DrawToolbar as owner, so this reads the toolbar's shared
        // settings.
        DrawToolbar toolbar = selector.toolbar;
        DrawingEditor editor = toolbar.editorController;
        ShapeSettings state = toolbar.brushState;
        // With no brush settings the value is dropped, but setShape still receives null.
        if (state != null)
        {
            state.size = value;
        }
        editor.setShape(state);
    }
}
