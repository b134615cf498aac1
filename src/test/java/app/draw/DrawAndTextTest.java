/*
 * Renders the drawing layer and the text-sticker layer into 200 by 100 ARGB bitmaps under native
 * graphics, then checks pixel colours. The drawing test wires a DrawToolbar by hand to a
 * PhotoEditorView, a DrawingEditor and a red brush of size 10. It strokes across the middle row
 * and then sends undo and redo through toolbar.onClick. The sticker test fills fields of the
 * TextEditorController singleton, adds a text sticker, colours it red and counts the red pixels.
 */
package app.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.fun.PhotoEditorView;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import drawing.DrawingEditor;
import drawing.DrawingView;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import shapes.ShapeSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawAndTextTest {

    /**
     * Down time and event time are both set to now; the event is recycled right after the view
     * handles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Draws the whole view into a fresh, fully transparent bitmap of the same 200x100 size as the
     * layouts here, so coordinates match and untouched pixels read alpha 0.
     */
    private static int pixelAt(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void drawnLineMarksItsPathUndoRemovesItRedoRestoresIt() {
        Application context = RuntimeEnvironment.getApplication();
        PhotoEditorView editorView = new PhotoEditorView(context, null);
        DrawToolbar toolbar = new DrawToolbar();
        toolbar.context = context;
        toolbar.photoEditor = editorView;
        toolbar.undoButton = new ImageView(context);
        toolbar.redoButton = new ImageView(context);
        toolbar.editorController = new DrawingEditor(editorView, new ToolStateListener(toolbar));
        toolbar.brushState = new ShapeSettings();
        toolbar.brushState.color = Color.RED;
        toolbar.brushState.size = 10;
        toolbar.shapeSelector.setShape(4);

        DrawingView drawingView = editorView.getDrawingView();
        // Drawing is switched on directly, and the view is laid out at 200x100 so that touches at
        // y=50 fall inside it.
        drawingView.drawingEnabled = true;
        drawingView.layout(0, 0, 200, 100);
        touch(drawingView, MotionEvent.ACTION_DOWN, 10, 50);
        touch(drawingView, MotionEvent.ACTION_MOVE, 100, 50);
        touch(drawingView, MotionEvent.ACTION_UP, 190, 50);

        // The stroke runs from x=10 to x=190 at y=50, so (100,50) lies on it and turns red.
        // (100,10) is 40 pixels above it and, with a size-10 brush, stays transparent.
        assertEquals(Color.RED, pixelAt(drawingView, 100, 50));
        assertEquals(0, Color.alpha(pixelAt(drawingView, 100, 10)));

        // A bare View given the mIvUndo id is enough for onClick to take the undo branch; redo
        // below works the same way.
        View undo = new View(context);
        undo.setId(R.id.mIvUndo);
        toolbar.onClick(undo);

        assertEquals(0, Color.alpha(pixelAt(drawingView, 100, 50)));
        // With its only stroke undone, the undo button's alpha is expected to differ from fully
        // opaque.
        assertNotEquals(1.0f, toolbar.undoButton.getAlpha(), 0f);

        View redo = new View(context);
        redo.setId(R.id.mIvRedo);
        toolbar.onClick(redo);
        assertEquals(Color.RED, pixelAt(drawingView, 100, 50));
    }

    @Test
    public void addedTextStickerMarksPixels() {
        Application context = RuntimeEnvironment.getApplication();
        // getInstance returns a shared instance, so the fields set here stay set for any later
        // caller in the same run.
        TextEditorController controller = TextEditorController.getInstance();
        controller.context = context;
        controller.stickerView = new StickerView(context);
        controller.stickerView.layout(0, 0, 200, 100);
        controller.stickerPreview = new ImageView(context);
        // The static EditActivity.wheelImage is filled with a plain ImageView so the sticker calls
        // run without an EditActivity.
        com.android.wegallery.EditActivity.wheelImage = new ImageView(context);
        // Before any sticker exists, the centre pixel is fully transparent, so red found later
        // comes from the sticker.
        assertEquals(0, Color.alpha(pixelAt(controller.stickerView, 100, 50)));

        controller.addTextSticker();
        TextEditorController.applyTextColor(controller, 1, Color.RED);

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        controller.stickerView.draw(new Canvas(bitmap));
        // Scans every pixel for exact Color.RED rather than testing one point, since where the
        // text lands depends on the sticker's placement and font.
        int marked = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                if (bitmap.getPixel(x, y) == Color.RED) marked++;
            }
        }
        assertNotEquals(0, marked);
    }
}
