/*
 * Captures the container view as a bitmap and passes an immutable copy to the editor's listener,
 * cast to EditActivity.SnapshotCallback. When no usable bitmap comes out, the listener gets null.
 * A click within a second of the previous one is dropped, and an accepted click marks the edit as
 * saved before capturing. The stored language preference decides the method: read the view's
 * drawing cache in a posted task, or draw the view directly onto a new canvas during the click.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.wegallery.App;
import com.android.wegallery.EditActivity;

import java.util.Objects;

import app.util.UiUtils;

public final class EditorSnapshotClickListener implements View.OnClickListener {
    public final AdjustPanelClickListener $editor;

    public EditorSnapshotClickListener(AdjustPanelClickListener $editor) {
        this.$editor = $editor;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (UiUtils.isRapidClickWithin(1000L)) {
                return;
            }
            EditActivity.hasSavedEdit = true;
            // The preference store is created on first use so the language lookup below has
            // something to read.
            if (App.database == null)
                App.database = new AppPreferences(this.$editor.context);
            // Arabic draws straight onto a canvas, other languages go through the drawing cache
            if (!App.database.getStringPref("languageToLoad").equalsIgnoreCase("ar")) {
                this.$editor.relativeContainer.setDrawingCacheEnabled(true);
                // Measuring with UNSPECIFIED lets the container take its full wanted size rather
                // than the size its parent allows. The layout at the origin then applies that size
                // before the cache is built.
                this.$editor.relativeContainer.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                this.$editor.relativeContainer.layout(
                        0,
                        0,
                        this.$editor.relativeContainer.getMeasuredWidth(),
                        this.$editor.relativeContainer.getMeasuredHeight()
                );
                this.$editor.relativeContainer.buildDrawingCache(true);
                // The cache is read in a task that runs after onClick returns. The surrounding try
                // therefore does not cover it, and the listener is called later rather than during
                // the click.
                this.$editor.relativeContainer.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (EditorSnapshotClickListener.this.$editor.relativeContainer.getDrawingCache() != null) {
                            // createBitmap copies the cache before caching is switched off, so the
                            // copy outlives the released cache.
                            Bitmap bitmap = Bitmap.createBitmap(
                                    EditorSnapshotClickListener.this.$editor.relativeContainer.getDrawingCache()
                            );
                            EditorSnapshotClickListener.this.$editor.relativeContainer.setDrawingCacheEnabled(false);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // The listener gets a further immutable copy; a missing or
                                // recycled bitmap falls through to the null call below.
                                Bitmap snapshot = bitmap.copy(bitmap.getConfig(), false);
                                ((EditActivity.SnapshotCallback) $editor.listener)
                                        .onSnapshot(snapshot);
                                return;
                            }
                        }
                        (
                                (EditActivity.SnapshotCallback) $editor.listener
                        ).onSnapshot(null);
                    }
                });
            } else {
                // Uses the size from the container's last measure pass, since this branch does not
                // measure again. A width or height of zero makes createBitmap throw, which the
                // catch below prints without calling the listener.
                Bitmap bitmap = Bitmap.createBitmap(
                        this.$editor.relativeContainer.getMeasuredWidth(),
                        this.$editor.relativeContainer.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(bitmap);
                this.$editor.relativeContainer.layout(
                        0, 0,
                        this.$editor.relativeContainer.getMeasuredWidth(),
                        this.$editor.relativeContainer.getMeasuredHeight()
                );
                this.$editor.relativeContainer.draw(canvas);
                Objects.toString(bitmap);
                if (bitmap != null && !bitmap.isRecycled()) {
                    int bitmapHeight = bitmap.getHeight();
                    Bitmap snapshot = bitmap.copy(bitmap.getConfig(), false);
                    ((EditActivity.SnapshotCallback) $editor.listener).onSnapshot(snapshot);
                } else {
                    (
                            (EditActivity.SnapshotCallback) $editor.listener
                    ).onSnapshot(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
