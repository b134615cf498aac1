/*
 * Finishes text editing by rendering the sticker view into a bitmap, saving it to resultUri and
 * applying it to the edit screen, after hiding the text-mode controls. If the snapshot fails, a
 * try-again toast is shown instead, and in both cases the stickers are cleared at the end.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.wegallery.EditActivity;
import com.xiaopo.flying.sticker.StickerView;

import app.analytics.OfflineSignalStore;
import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class TextSaveListener implements View.OnClickListener {
    public final TextEditorController owner;

    public TextSaveListener(TextEditorController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TextEditorController.textModeEnabled = false;
        EditActivity.wheelImage.setVisibility(View.INVISIBLE);
        this.owner.stickerPreview.setVisibility(View.GONE);
        this.owner.colorButton.setVisibility(View.GONE);
        StickerView stickerView = this.owner.stickerView;
        Bitmap bitmap = null;
        boolean drawn = false;
        try {
            // Clearing the active sticker keeps the snapshot free of the selection border and
            // handles drawn around it.
            stickerView.handlingSticker = null;
            // A zero width or height makes createBitmap throw; drawn then stays false and bitmap
            // stays null, which leads to the failure branch.
            bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
            stickerView.draw(new Canvas(bitmap));
            drawn = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawn) {
            // The snapshot is replaced by an immutable copy; if draw threw after the bitmap was
            // created, the uncopied bitmap is used as it is.
            bitmap = bitmap.copy(bitmap.getConfig(), false);
        }
        EditActivity activity = ((EditActivity.TextEditorCallback) this.owner.editorCallback).activity;
        if (bitmap != null) {
            OfflineSignalStore.logItemEvent(activity, "Text_Save");
            UiUtils.hideKeyboard(activity);
            EditActivity.resultUri = BitmapSaver.save(activity, bitmap);
            activity.mIvThumb.setAlpha(1.0F);
            EditActivity.applyBitmap(activity, bitmap);
            activity.setMainMenuVisible(true);
        } else {
            OfflineSignalStore.logItemEvent(activity, "Text_SaveFailed");
            UiUtils.showPlainToast(activity, activity.getResources().getString(R.string.try_again));
        }
        // Runs on both branches, so the sticker view starts empty the next time text mode opens.
        this.owner.stickerView.removeAllStickers();
    }
}
