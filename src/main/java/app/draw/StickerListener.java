package app.draw;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Keeps the text editor controller; a tap on a text sticker opens the text editor for it.
 */
public final class StickerListener implements StickerView.OnStickerOperationListener
{
    public final TextEditorController editor;

    public StickerListener(TextEditorController editor)
    {
        this.editor = editor;
    }

    @Override
    public void onStickerClicked(Sticker sticker)
    {
        TextEditorController.showTextEditDialog(editor, sticker);
    }
}
