/*
 * A tick view sized by its seek bar and layout: seekBar.tickWidth wide and half of layout.h tall.
 * Its value sets the colour (white only for 0, light grey otherwise) and the line length.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.android.bidirectionalseekbar.BiDirectionalSeekBar;
import com.android.bidirectionalseekbar.SeekBarLayout;

/**
 * One tick of a BiDirectionalSeekBar's strip: a vertical line, long for 0 and every fifth value,
 * short otherwise.
 */
@SuppressLint("ViewConstructor")
public final class ImageEditor extends View {
    public final BiDirectionalSeekBar seekBar;
    public final SeekBarLayout layout;
    public final int value;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageEditor(BiDirectionalSeekBar seekBar, SeekBarLayout layout, Context context, int value) {
        super(context);
        this.seekBar = seekBar;
        this.layout = layout;
        this.value = value;
        paint.setColor(value == 0 ? Color.WHITE : Color.LTGRAY);
        paint.setStrokeWidth(2f);
        setLayoutParams(new LinearLayout.LayoutParams(seekBar.tickWidth, layout.h / 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // Full height for multiples of 5, half height otherwise. For example, value 7 on a 40 px
        // view draws 20 px from y 10 to 30. Value -5 draws a full line, since -5 % 5 is 0.
        float length = value % 5 == 0 ? getHeight() : getHeight() / 2f;
        float top = (getHeight() - length) / 2f;
        canvas.drawLine(x, top, x, top + length, paint);
    }
}
