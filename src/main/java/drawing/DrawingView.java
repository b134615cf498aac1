/*
 * Records touch strokes as Shape objects and redraws them all on each draw. A down event starts a
 * shape with a paint built from the current settings, moves extend it, and up or cancel push it
 * onto drawShapes, clear redoShapes and tell changeListener. Shapes are drawn in push order, with
 * the one in progress drawn last, on top.
 */
package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

import shapes.ShapeSettings;

/**
 * The layer the user draws on: free hand, line, arrow, oval or rectangle, each kept as one shape
 * so undo and redo can move it between drawShapes and redoShapes.
 */
public class DrawingView extends View {
    public Stack<Shape> drawShapes = new Stack<>();
    public Stack<Shape> redoShapes = new Stack<>();
    public DrawingChangeListener changeListener;
    public ShapeSettings settings = new ShapeSettings();
    public boolean drawingEnabled;
    public boolean eraserEnabled;
    private Shape current;

    /** One drawn shape with the paint it was drawn with. */
    public static final class Shape {
        public final int type;
        public final Paint paint;
        public final Path path = new Path();
        public float startX, startY, endX, endY;

        Shape(int type, Paint paint) {
            this.type = type;
            this.paint = paint;
        }

        void draw(Canvas canvas) {
            switch (type) {
                // Oval and rectangle (types 2 and 3) use the min and max of the two corners, so
                // dragging up and left works: start (50,50) to end (10,20) gives the box 10,20 to
                // 50,50.
                case 2:
                    canvas.drawOval(new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY)), paint);
                    break;
                case 3:
                    canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY), paint);
                    break;
                case 4:
                case 5:
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    // Type 5 adds two head strokes at 150 degrees either side of the line, three
                    // stroke widths long; for a line along +x with width 4, each ends about 10.4
                    // px back and 6 px off the line.
                    if (type == 5) {
                        double angle = Math.atan2(endY - startY, endX - startX);
                        float head = paint.getStrokeWidth() * 3;
                        for (double side : new double[]{angle + Math.PI * 5 / 6, angle - Math.PI * 5 / 6}) {
                            canvas.drawLine(endX, endY, endX + (float) (head * Math.cos(side)), endY + (float) (head * Math.sin(side)), paint);
                        }
                    }
                    break;
                default:
                    // Any other type draws the free-hand path built from every move point.
                    canvas.drawPath(path, paint);
                    break;
            }
        }
    }

    public DrawingView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setShape(ShapeSettings settings) {
        if (settings != null) {
            this.settings = settings;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Shape shape : drawShapes) {
            shape.draw(canvas);
        }
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when drawing is off lets the touch reach views below; returning true
        // otherwise keeps the move and up events of the gesture coming.
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startShape(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveShape(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endShape(x, y);
                break;
        }
        return true;
    }

    public void startShape(float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(settings.size);
        paint.setColor(settings.color);
        // Set after setColor, which would replace the alpha; opacity is scaled to 255 with integer
        // division, e.g. 50 gives 127.
        paint.setAlpha(settings.opacity * 255 / 100);
        current = new Shape(settings.shapeType, paint);
        current.startX = current.endX = x;
        current.startY = current.endY = y;
        // There is no redraw here; the shape first appears on the next move.
        current.path.moveTo(x, y);
    }

    public void moveShape(float x, float y) {
        if (current == null) {
            return;
        }
        current.path.lineTo(x, y);
        current.endX = x;
        current.endY = y;
        invalidate();
    }

    public void endShape(float x, float y) {
        if (current == null) {
            return;
        }
        // The lift point is added as a last move before the shape is stored.
        moveShape(x, y);
        drawShapes.push(current);
        current = null;
        // A new shape empties redoShapes, so earlier undone shapes can no longer be brought back.
        redoShapes.clear();
        invalidate();
        if (changeListener != null) {
            changeListener.onViewAdd(this);
        }
    }

    /** Removes every shape. */
    public void clear() {
        drawShapes.clear();
        redoShapes.clear();
        // This also drops a stroke still in progress.
        current = null;
        invalidate();
    }

    /** Ends drawing mode once the drawing has been captured. */
    public void disableDrawing() {
        drawingEnabled = false;
    }
}
