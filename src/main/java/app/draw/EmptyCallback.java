package app.draw;

import pickers.TextToolPicker;

/**
 * Implements the picker listener with no members and holds no state.
 */
public final class EmptyCallback implements TextToolPicker.Listener
{
}
