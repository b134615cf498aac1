/*
 * A white bar with rounded ends, 4 dp wide, centred across a RelativeLayout parent and spanning
 * its full height.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.bidirectionalseekbar.BiDirectionalSeekBar;

/**
 * The fixed centre thumb of a BiDirectionalSeekBar: a vertical bar over the tick strip.
 */
@SuppressLint("ViewConstructor")
public final class ThumbView extends View {
    public final BiDirectionalSeekBar seekBar;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int thumbWidth;

    public ThumbView(BiDirectionalSeekBar seekBar, Context context) {
        super(context);
        this.seekBar = seekBar;
        // Converts 4 dp to pixels and truncates the result; for example, density 2.625 gives 10.5,
        // which is stored as 10.
        thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.getResources().getDisplayMetrics());
        paint.setColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(thumbWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the width, so both ends are fully rounded; for example, a bar
        // 10 px wide gets a 5 px radius.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), thumbWidth / 2f, thumbWidth / 2f, paint);
    }
}
