package app.draw;

import pickers.TextOptionPicker;

/**
 * Keeps the text style fragment; it adds no picker callbacks in this class.
 */
public final class SelectionCallback implements TextOptionPicker.Listener
{
    public final TextEditorController.TextStyleFragment option;

    public SelectionCallback(TextEditorController.TextStyleFragment option)
    {
        this.option = option;
    }
}
