/*
 * Text editor dialog listener that only holds the controller it was created with.
 */
package app.draw;

import app.videoplayer.TextEditorDialogFragment;

public final class EditorCallback implements TextEditorDialogFragment.EditorListener
{
    public final TextEditorController editor;

    public EditorCallback(TextEditorController editor)
    {
        this.editor = editor;
    }
}
