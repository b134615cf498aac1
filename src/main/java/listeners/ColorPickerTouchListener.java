package listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.draw.TextEditorController;

import com.android.wegallery.EditActivity;

/**
 * While EditActivity.colorPickMode is on, picks the colour under the finger from the snapshot shown in the colour-picker view and, when
 * the finger lifts, applies it to the current text sticker.
 */
public final class ColorPickerTouchListener implements View.OnTouchListener {
    public final EditActivity activity;

    public ColorPickerTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Drawable drawable = ((ImageView) view).getDrawable();
        if (!EditActivity.colorPickMode || !(drawable instanceof BitmapDrawable) || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int x = (int) (event.getX() * bitmap.getWidth() / view.getWidth());
        int y = (int) (event.getY() * bitmap.getHeight() / view.getHeight());
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextEditorController.applyTextColor(TextEditorController.getInstance(), 1, bitmap.getPixel(x, y));
        }
        return true;
    }
}
