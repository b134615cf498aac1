/*
 * Draws a filled triangle pointing down, 12 dp wide and 7 dp tall, and always measures itself at
 * exactly that size; setColor changes its fill and redraws it.
 */
package com.android.views.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import android.util.TypedValue;

public class ArrowView extends View {
    public final Paint paint;
    public final Path path;
    public final int arrowWidth, arrowHeight;

    public ArrowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // Converted to pixels and truncated; at density 3.0, for example, the arrow is 36 by 21
        // px.
        this.arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, context.getResources().getDisplayMetrics());
        this.arrowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, context.getResources().getDisplayMetrics());
        this.path = new Path();
        this.path.moveTo(0, 0);
        this.path.lineTo(arrowWidth, 0);
        // The apex sits at mid-width on the bottom edge, so the flat side is at the top.
        this.path.lineTo(arrowWidth / 2.0f, arrowHeight);
        this.path.close();

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(1);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs.
        setMeasuredDimension(arrowWidth, arrowHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
