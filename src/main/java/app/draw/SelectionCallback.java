/*
 * Color palette selection listener that only stores the text style fragment passed to it.
 */
package app.draw;

import app.gallery.adapter.ColorPaletteAdapter;

public final class SelectionCallback implements ColorPaletteAdapter.ColorSelectListener
{
    public final TextEditorController.TextStyleFragment option;

    public SelectionCallback(TextEditorController.TextStyleFragment option)
    {
        this.option = option;
    }
}
