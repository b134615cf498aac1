package app.draw;

import pickers.DrawOptionPicker;

/**
 * Keeps the draw toolbar; it adds no picker callbacks in this class.
 */
public final class TextStyleCallback implements DrawOptionPicker.Listener
{
    public final DrawToolbar owner;

    public TextStyleCallback(DrawToolbar owner)
    {
        this.owner = owner;
    }
}
