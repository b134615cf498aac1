package app.draw;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Keeps the text editor controller; it adds no sticker handlers in this class.
 */
public final class StickerListener implements StickerView.OnStickerOperationListener
{
    public final TextEditorController editor;

    public StickerListener(TextEditorController editor)
    {
        this.editor = editor;
    }
}
