/*
 * Cancels text editing: it clears the static text-mode flag, hides the wheel image, preview and
 * color button, and discards every sticker without capturing anything. It then restores the edit
 * screen's thumbnail to full opacity, shows the main menu again and hides the keyboard.
 */
package app.draw;

import android.view.View;

import com.android.wegallery.EditActivity;

import app.util.UiUtils;

public final class TextCancelListener implements View.OnClickListener {
    public final TextEditorController owner;

    public TextCancelListener(TextEditorController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TextEditorController.textModeEnabled = false;
        EditActivity.wheelImage.setVisibility(View.INVISIBLE);
        this.owner.stickerPreview.setVisibility(View.GONE);
        this.owner.stickerView.removeAllStickers();
        this.owner.colorButton.setVisibility(View.GONE);
        EditActivity activity = ((EditActivity.TextEditorCallback) this.owner.editorCallback).activity;
        activity.mIvThumb.setAlpha(1.0F);
        activity.setMainMenuVisible(true);
        UiUtils.hideKeyboard(activity);
    }
}
