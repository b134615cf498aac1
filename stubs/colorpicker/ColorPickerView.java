// STAND-IN: stands in for the colour-picker library's wheel view (ColorPickerView, not served).
// Only what the code uses: a renderer, its density, and listeners told when a colour is touched.
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import callbacks.ActionCallback;
import renderer.WheelRenderer;

public class ColorPickerView extends View {
    public final List<ActionCallback> selectedListeners = new ArrayList<>();
    public WheelRenderer renderer;
    public int density = 10;
    public int selectedColor = 0xFFFFFFFF;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas, getWidth(), getHeight(), density);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            int color = renderer.colorAt(event.getX(), event.getY(), getWidth(), getHeight());
            if (color != 0) {
                selectedColor = color;
                for (ActionCallback listener : selectedListeners) {
                    listener.onAction();
                }
            }
        }
        return true;
    }
}
