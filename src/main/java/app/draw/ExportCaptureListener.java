/*
 * Captures the drawing canvas as a bitmap when the export button is tapped and hands it to the
 * edit screen's draw callback. Taps within one second of the previous one are ignored, and
 * otherwise the edit is marked changed. When the stored language preference is "ar", the container
 * is drawn straight into a new ARGB_8888 bitmap at its last measured size. Otherwise it is
 * re-measured, its drawing cache is rebuilt and the capture is posted to the view's message queue.
 * Both paths disable drawing on the photo editor's drawing view before delivering the result, and
 * exceptions are only printed.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.wegallery.App;
import com.android.wegallery.EditActivity;

import app.util.UiUtils;

import java.util.Objects;

public final class ExportCaptureListener implements View.OnClickListener {
    public final DrawToolbar owner;

    public ExportCaptureListener(DrawToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UiUtils.isRapidClickWithin(1000L)) {
                return;
            }
            EditActivity.hasSavedEdit = true;
            // Preferences are created lazily here, so the language lookup below works even if
            // nothing earlier set App.database.
            if (App.database == null) {
                App.database = new AppPreferences(this.owner.context);
            }
            if (App.database.getStringPref("languageToLoad").equalsIgnoreCase("ar")) {
                Objects.toString(this.owner.canvasContainer);
                Objects.toString(this.owner.canvasContainer.getDrawingCache());
                // Uses the size from the last measure pass; a zero width or height makes
                // createBitmap throw, which the outer catch absorbs without calling the callback.
                final Bitmap b1 = Bitmap.createBitmap(this.owner.canvasContainer.getMeasuredWidth(),
                        this.owner.canvasContainer.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b1);
                // Lays the container out at the origin at its measured size so draw renders it
                // from the top-left corner of the bitmap.
                this.owner.canvasContainer.layout(0, 0, this.owner.canvasContainer.getMeasuredWidth(), this.owner.canvasContainer.getMeasuredHeight());
                this.owner.canvasContainer.draw(canvas);
                Objects.toString(b1);

                if (b1 != null && !b1.isRecycled()) {
                    // The callback receives this copy rather than b1 itself.
                    final Bitmap bitmap = Bitmap.createBitmap(b1);
                    this.owner.photoEditor.getDrawingView().disableDrawing();
                    this.owner.canvasContainer.setDrawingCacheEnabled(false);
                    bitmap.getHeight();
                    ((EditActivity.DrawCallback) this.owner.listener).onBitmapReady(bitmap);
                } else ((EditActivity.DrawCallback) this.owner.listener).onBitmapReady(null);
            } else {

                this.owner.canvasContainer.setDrawingCacheEnabled(true);
                // Dropping the old cache makes buildDrawingCache below render the current strokes
                // instead of reusing an earlier image.
                this.owner.canvasContainer.destroyDrawingCache();
                // UNSPECIFIED specs let the container measure to its natural content size.
                this.owner.canvasContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                        .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                this.owner.canvasContainer.layout(0, 0, this.owner.canvasContainer.getMeasuredWidth(), this.owner.canvasContainer.getMeasuredHeight());
                this.owner.canvasContainer.buildDrawingCache(true);
                // Posted so the capture runs on the UI thread after the current click handling
                // finishes.
                this.owner.canvasContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Objects.toString(ExportCaptureListener.this.owner.canvasContainer);
                            Objects.toString(ExportCaptureListener.this.owner.canvasContainer.getDrawingCache());
                            // With no cache there is nothing to export, so the draw view is closed
                            // and the main menu shown without calling onBitmapReady.
                            if (ExportCaptureListener.this.owner.canvasContainer.getDrawingCache() == null) {
                                ExportCaptureListener.this.owner.photoEditor.getDrawingView().disableDrawing();
                                EditActivity activity = ((EditActivity.DrawCallback) ExportCaptureListener.this.owner.listener).activity;
                                activity.mDrawView.setVisibility(View.GONE);
                                activity.setMainMenuVisible(true);
                            } else {
                                // The cache bitmap belongs to the view and is released when the
                                // cache is disabled two lines down, so it is copied first.
                                final Bitmap b1 = Bitmap.createBitmap(ExportCaptureListener.this.owner.canvasContainer.getDrawingCache());
                                ExportCaptureListener.this.owner.photoEditor.getDrawingView().disableDrawing();
                                ExportCaptureListener.this.owner.canvasContainer.setDrawingCacheEnabled(false);
                                b1.getHeight();
                                ((EditActivity.DrawCallback) ExportCaptureListener.this.owner.listener).onBitmapReady(b1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
