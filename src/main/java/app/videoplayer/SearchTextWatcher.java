/*
 * Keeps the text sticker being edited in step with the editor's text field, and strips the
 * placeholder text from that field.
 */
package app.videoplayer;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import app.draw.EditorCallback;
import app.draw.Formats;
import com.xiaopo.flying.sticker.TextSticker;
import app.util.UiUtils;

public final class SearchTextWatcher implements TextWatcher {
    public final TextEditorDialogFragment fragment;

    public SearchTextWatcher(TextEditorDialogFragment textEditorDialogFragment) {
        this.fragment = textEditorDialogFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextEditorDialogFragment.EditorListener editorListener = TextEditorDialogFragment.listener;
        if (editorListener != null) {
            String text = editable.toString();
            EditorCallback stickerListener = (EditorCallback) editorListener;
            try {
                TextSticker sticker = Formats.currentTextSticker;
                sticker.text = text;
                sticker.resizeText();
                stickerListener.editor.stickerView.replace(Formats.currentTextSticker);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Removing "Click Me" calls setText, which fires this watcher again; the second pass finds
        // no placeholder and stops. For example, typing "a" after "Click Me" gives "Click Mea",
        // which becomes "a" with the cursor moved to the end.
        if (charSequence != null && !UiUtils.isNullOrBlank(charSequence.toString()) && charSequence.toString().contains("Click Me")) {
            String replace = charSequence.toString().replace("Click Me", "");
            this.fragment.editText.setText(replace);
            Selection.setSelection(this.fragment.editText.getText(), this.fragment.editText.length());
        }
    }
}
