/*
 * Color callback that writes the received int into the shared brush settings' color field and
 * pushes those settings to the drawing editor, reaching both through the toolbar's shape selector.
 */
package app.draw;

import colors.ColorListener;
import drawing.DrawingEditor;
import shapes.ShapeSettings;

public final class AlphaChangeListener implements ColorListener
{
    public final DrawToolbar owner;

    public AlphaChangeListener(DrawToolbar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int alpha)
    {
        DrawToolbar.ShapeSelector selector = owner.shapeSelector;
        DrawToolbar toolbar = selector.toolbar;
        DrawingEditor editor = toolbar.editorController;
        ShapeSettings state = toolbar.brushState;
        if (state != null)
        {
            state.color = alpha;
        }
        // This runs even when the brush settings are null, so the editor can receive null.
        editor.setShape(state);
    }
}
