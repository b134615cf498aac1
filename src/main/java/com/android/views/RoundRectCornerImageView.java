/*
 * Clips each draw of the image to a view-sized rectangle with 12dp corners, e.g. 24 px at density
 * 2.
 */
package com.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture is clipped to a rectangle with rounded corners (album thumbnails).
 */
public class RoundRectCornerImageView extends AppCompatImageView {
    public float radius;
    public final Path path = new Path();
    public final RectF rect = new RectF();

    public RoundRectCornerImageView(Context context) {
        this(context, null);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Rebuilt on each draw so a size change is picked up; without reset the rounded rectangles
        // would pile up in the path.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw is what gives the image itself the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
