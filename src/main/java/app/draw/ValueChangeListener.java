/*
 * Color callback that applies each received color to the text through the shared controller,
 * together with the int fixed at construction.
 */
package app.draw;

import colors.ColorListener;

public final class ValueChangeListener implements ColorListener
{
    public final int value;

    public ValueChangeListener(int value)
    {
        this.value = value;
    }

    @Override
    public final void onColorChanged(int color)
    {
        TextEditorController.applyTextColor(TextEditorController.getInstance(), value, color);
    }
}
