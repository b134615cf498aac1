/*
 * Editor listener holding the toolbar whose undo and redo buttons DrawToolbar updates.
 */
package app.draw;

import app.videoplayer.EditorListener;

public final class ToolStateListener implements EditorListener
{
    public final DrawToolbar owner;

    public ToolStateListener(DrawToolbar owner)
    {
        this.owner = owner;
    }
}
