/*
 * Moves the editor's cursor to the end of its text. Unless the click was too rapid, it opens the
 * soft keyboard when it has not been shown yet, or after sticker editing or a font change asked
 * for it again.
 */
package app.videoplayer;

import android.content.Context;
import android.text.Selection;
import android.view.inputmethod.InputMethodManager;

import app.draw.TextEditorController;
import app.util.UiUtils;

public final class ShowKeyboardRunnable implements Runnable {
    public final TextEditorDialogFragment fragment;

    public ShowKeyboardRunnable(TextEditorDialogFragment textEditorDialogFragment) {
        this.fragment = textEditorDialogFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.editText != null) {
            Selection.setSelection(this.fragment.editText.getText(), this.fragment.editText.length());
            // keyboardShown blocks repeated toggles, while each of the two controller flags
            // reopens the keyboard once and is cleared afterwards.
            if (!UiUtils.isRapidClick() && (!TextEditorDialogFragment.keyboardShown || TextEditorController.stickerEditingEnabled || TextEditorController.fontChanged)) {
                Context context = this.fragment.activity_;
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(2, 0);
                        // Set only when the input method service was found, so a failed lookup
                        // lets the next run try again.
                        TextEditorDialogFragment.keyboardShown = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both one-shot flags are cleared even when showing the keyboard threw.
                if (TextEditorController.stickerEditingEnabled) {
                    TextEditorController.stickerEditingEnabled = false;
                }
                if (TextEditorController.fontChanged) {
                    TextEditorController.fontChanged = false;
                }
            }
        }
    }
}
