/*
 * Snapshots the filter panel's toolbar view into a bitmap and passes an immutable copy to the
 * panel's listener, cast to EditActivity.PreviewCallback. The listener gets null when no usable
 * bitmap was produced. A click within a second of the previous one is ignored. Otherwise the edit
 * is flagged as saved and the preference store is created if it is missing. The language
 * preference chooses between reading the toolbar's drawing cache in a posted task and drawing the
 * toolbar onto a fresh canvas at once.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.wegallery.App;
import com.android.wegallery.EditActivity;

import java.util.Objects;

import app.util.UiUtils;

public final class PreviewSnapshotClickListener implements View.OnClickListener {
    public final FilterPanel $editor;

    public PreviewSnapshotClickListener(FilterPanel $editor) {
        this.$editor = $editor;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (UiUtils.isRapidClickWithin(1000L)) return;
            EditActivity.hasSavedEdit = true;
            // Created lazily so the language lookup below has a store to read from.
            if (App.database == null)
                App.database = new AppPreferences(this.$editor.context);
            // Arabic draws straight onto a canvas, other languages go through the drawing cache
            if (!App.database.getStringPref("languageToLoad")
                    .equalsIgnoreCase("ar")) {
                int width = this.$editor.toolbar.getMeasuredWidth();
                int height = this.$editor.toolbar.getMeasuredHeight();
                this.$editor.toolbar.setDrawingCacheEnabled(true);
                // An UNSPECIFIED measure lets the toolbar report its full wanted size, and the
                // layout at the origin applies that size before the cache is built from it.
                this.$editor.toolbar.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                this.$editor.toolbar.layout(
                        0,
                        0,
                        this.$editor.toolbar.getMeasuredWidth(),
                        this.$editor.toolbar.getMeasuredHeight()
                );
                this.$editor.toolbar.buildDrawingCache(true);
                // The cache is read in a task run after onClick returns. Exceptions there are
                // outside the surrounding try, and the listener is called asynchronously.
                this.$editor.toolbar.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Stays null when the toolbar has no drawing cache, which sends null to
                        // the listener.
                        Bitmap bitmap = null;
                        if (PreviewSnapshotClickListener.this.$editor.toolbar.getDrawingCache() != null) {
                            // The cache is copied before caching is switched off, so the bitmap
                            // remains valid after the cache is released.
                            bitmap = Bitmap.createBitmap(
                                    PreviewSnapshotClickListener.this.$editor.toolbar.getDrawingCache()
                            );
                            PreviewSnapshotClickListener.this.$editor.toolbar.setDrawingCacheEnabled(false);
                            Objects.toString(bitmap);
                        }
                        if (bitmap == null || bitmap.isRecycled()) {
                            (
                                    (EditActivity.PreviewCallback) $editor.listener
                            ).onSnapshot(null);
                        } else {
                            int bitmapHeight = bitmap.getHeight();
                            // Hands over an immutable copy rather than the bitmap made from the
                            // cache.
                            Bitmap snapshot = bitmap.copy(bitmap.getConfig(), false);
                            (
                                    (EditActivity.PreviewCallback) $editor.listener
                            ).onSnapshot(snapshot);
                        }
                    }
                });
            } else {
                // Sized from the toolbar's last measure pass, as this branch does not measure
                // again. A zero width or height makes createBitmap throw, which the catch prints
                // without calling the listener.
                Bitmap bitmap = Bitmap.createBitmap(
                        this.$editor.toolbar.getMeasuredWidth(),
                        this.$editor.toolbar.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(bitmap);
                this.$editor.toolbar.layout(
                        0,
                        0,
                        this.$editor.toolbar.getMeasuredWidth(),
                        this.$editor.toolbar.getMeasuredHeight()
                );
                this.$editor.toolbar.draw(canvas);
                Objects.toString(bitmap);
                // A bitmap that is missing or recycled sends null, so the listener is called
                // exactly once on this path.
                if (bitmap != null && !bitmap.isRecycled()) {
                    int bitmapHeight = bitmap.getHeight();
                    Bitmap snapshot = bitmap.copy(bitmap.getConfig(), false);
                    ((EditActivity.PreviewCallback) $editor.listener)
                            .onSnapshot(snapshot);
                } else {
                    ((EditActivity.PreviewCallback) $editor.listener)
                            .onSnapshot(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
