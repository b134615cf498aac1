/*
 * Builds the visible bar of a two-way seek bar: a horizontal scroll strip holding one tick view
 * per integer from the seek bar's minimum to its maximum, with a thumb view layered on top.
 * Dragging the strip drives the value. A scroll start arms the scrolling flag, each scroll change
 * while armed maps the offset to a tick and passes it to the seek bar, and a scroll stop disarms
 * the flag and animates the strip to the seek bar's scroll position. Drawing goes through an
 * offscreen layer so the edges can be faded with gradient masks and, outside bar style 1, areas
 * near the top cleared.
 */
package com.android.bidirectionalseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import widget.ImageEditor;
import widget.ThumbView;

/**
 * 左右区域可以滚动到任意值或者是左右滚动
 * */
@SuppressLint("ViewConstructor")
public final class SeekBarLayout extends RelativeLayout implements ObservableScrollView.OnScrollListener, ObservableScrollView.OnScrollStopListener, ObservableScrollView.OnScrollStartListener {

    /**
     * These are applied with DST_IN after the children are drawn, so only their alpha matters:
     * where the gradient is transparent the children are erased, and where it is black they stay.
     */
    public final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are reused on every draw and recomputed in dispatchDraw from the current size and
     * padding.
     */
    public final Rect leftRect = new Rect();
    public final Rect rightRect = new Rect();
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * These are the shapes cleared for bar styles other than 1; in style 1 they are set empty.
     */
    public final RectF ltRect = new RectF();
    public final RectF rtRect = new RectF();
    public final RectF lArc = new RectF();
    public final RectF rArc = new RectF();

    public final BiDirectionalSeekBar seekBar;
    public ObservableScrollView scrollView;
    public final LinearLayout stickContainer;
    public RelativeLayout scrollContent;
    public ThumbView thumb;
    /**
     * This is the width in pixels of each edge fade, capped at the content width when drawing.
     */
    public int barWidth;
    public int h;
    /**
     * This is true from a scroll start until the next scroll stop; onScrollChanged ignores offsets
     * while it is false.
     */
    public boolean scrolling;
    public int center;

    public SeekBarLayout(BiDirectionalSeekBar view, Context context) {
        super(context);
        seekBar = view;
        stickContainer = new LinearLayout(context);
        // The bar height is in raw pixels: 60 for style 1 and 80 otherwise. The scroll content
        // below uses the same height.
        h = view.barStyle == 1 ? (int) (60) : (int) (80);
        setupPaints();

        // LayoutParams
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
        // align horizontal to parent
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // align bottom to parent
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        setLayoutParams(relativeParams);
        // ScrollView
        scrollView = new ObservableScrollView(seekBar);

        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // align horizontal to parent
        scrollViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // align bottom to parent
        scrollViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        scrollView.setLayoutParams(scrollViewParams);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOnScrollListener(this);
        scrollView.setOnScrollStopListener(this);
        scrollView.setOnScrollStartListener(this);

        scrollContent = new RelativeLayout(getContext());
        scrollContent.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, h));

        // Stick container
        stickContainer.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams stickContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // align vertical and horizontal to parent
        stickContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        stickContainer.setLayoutParams(stickContainerParams);
        stickContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        stickContainer.setClipToPadding(false);

        populateTicks();

        scrollContent.addView(stickContainer);
        scrollView.addView(scrollContent);

        // The thumb is added after the scroll view so RelativeLayout draws it above the ticks.
        addView(scrollView);

        thumb = new ThumbView(view, getContext());
        addView(thumb);
    }

    /**
     * It reads barStyle once, so the modes match the style the seek bar had when this ran.
     */
    public final void setupPaints() {

        leftPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        rightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // clearPaint is only drawn with when barStyle is not 1, so it needs no mode otherwise.
        if (seekBar.barStyle == 1) {
            clearPaint.setXfermode(null);
        } else {
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            clearPaint.setStyle(Paint.Style.FILL);
        }

    }


    /**
     * Removing existing views first lets this rebuild the ticks. With min -5 and max 5 it creates
     * 11 views holding -5 through 5; if max is below min, none are created.
     */
    public final void populateTicks() {
        stickContainer.removeAllViews();
        int start = seekBar.getMinValue();
        int end = seekBar.getMaxValue();
        for (int i = 0; i <= end - start; i++) {
            ImageEditor selectStick = new ImageEditor(seekBar, this, getContext(), start + i);
            stickContainer.addView(selectStick);
        }
    }

    /**
     * Both branches move to the offset the seek bar reports for its current value; the vertical
     * offset stays 0 because the strip only scrolls horizontally.
     */
    public final void scrollToPosition(boolean smooth) {
        if (smooth) {
            int scrollPosition = seekBar.getScrollPosition();
            scrollView.smoothScrollTo(scrollPosition, 0);
        } else {
            int scrollPosition = seekBar.getScrollPosition();
            scrollView.scrollTo(scrollPosition, 0);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int[] left = {Color.TRANSPARENT, Color.BLACK};
        int[] right = {Color.BLACK, Color.TRANSPARENT};

        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        int bWidth = Math.min(barWidth, width);

        // 左边偏移
        int width2 = getPaddingLeft() + bWidth;

        // 下边界
        int height2 = getHeight() - getPaddingBottom();

        leftRect.set(getPaddingLeft(), getPaddingTop(), width2, height2);

        // With width 1000, no padding and barWidth 100, leftRect spans 0..100 and fades the
        // children from invisible at x 0 to full at x 100. rightRect spans 900..1000 and fades
        // them back out toward x 1000.
        leftPaint.setShader(new LinearGradient(getPaddingLeft(), getPaddingTop(), width2, getPaddingTop(), left, null, Shader.TileMode.CLAMP));

        // 左边偏移
        int width3 = getPaddingLeft() + width - bWidth;

        int width4 = width3 + bWidth;

        rightRect.set(width3, getPaddingTop(), width4, height2);

        rightPaint.setShader(new LinearGradient(width3, getPaddingTop(), width4, getPaddingTop(), right, null, Shader.TileMode.CLAMP));

        if (seekBar.barStyle != 1){
            int cornerRadius = 50;
            // With center 500, barWidth 100 and thumbWidth 40, lArc spans -200..480 and rArc spans
            // 520..1300 when width3 is 900. The gap around center is the thumb's width.
            int centerOffset = center - barWidth;

            int halfThumbWidth = thumb.thumbWidth >> 1;
            // The cleared rects reach from the top padding down to y 50, measured from the top of
            // the view rather than from the padding.
            ltRect.set(getPaddingLeft(), getPaddingTop(), width2, cornerRadius);

            // Both ovals run from the radius above the top padding down to y 50, so their
            // horizontal centre line sits at half the top padding; with no padding only their
            // lower halves fall inside the view.
            lArc.set(barWidth - centerOffset, getPaddingTop() - cornerRadius, center - halfThumbWidth, cornerRadius);

            rtRect.set(width3, getPaddingTop(), width4, cornerRadius);

            rArc.set(center + halfThumbWidth, getPaddingTop() - cornerRadius, width3 + centerOffset, cornerRadius);
        }else {
            ltRect.setEmpty();
            rtRect.setEmpty();
            lArc.setEmpty();
            rArc.setEmpty();
        }

        // The offscreen layer makes DST_IN and CLEAR act only on this view's own pixels. Without
        // it they would also erase whatever was drawn beneath the view.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        canvas.drawRect(leftRect, leftPaint);
        canvas.drawRect(rightRect, rightPaint);

        if (seekBar.barStyle != 1) {

            canvas.drawRect(ltRect, clearPaint);
            // A sweep of 0 to 90 with useCenter clears the wedge from the oval's right-hand point
            // down to its bottom.
            canvas.drawArc(lArc, 0, 90, true, clearPaint);

            canvas.drawRect(rtRect, clearPaint);
            // Starting at 90 and sweeping 180 clears the half from the oval's bottom, through its
            // left-hand point, up to its top.
            canvas.drawArc(rArc, 90, 180, true, clearPaint);

        }

        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(count);
    }

    public final HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public final LinearLayout getStickContainer() {
        return stickContainer;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        int targetIndex;
        if (!scrolling) {
            return;
        }
        int currentValue = seekBar.getMaxValue();
        int value = seekBar.getMinValue();
        int selectedValue = seekBar.value;
        int stickContainerWidth = getStickContainer().getWidth();
        int stickContainerWidthWithoutPadding = stickContainerWidth
                - getStickContainer().getPaddingLeft() - getStickContainer().getPaddingRight();
        // With an unpadded container 1000 wide holding 11 ticks, each tick counts as 90 pixels by
        // integer division, so an offset l of 275 gives index 3.
        int perStickWidth = stickContainerWidthWithoutPadding / getStickContainer().getChildCount();
        targetIndex = l / perStickWidth;

        // The index is capped at max - min before being shifted by min, then floored at min.
        if(targetIndex > (currentValue - value)){
            targetIndex = currentValue - value;
        }

        // The index is turned into a value: with min -5, index 3 becomes -2. An offset past the
        // last tick, such as 1000 with 11 ticks, was already capped at index 10, that is value 5.
        targetIndex += value;
        if(targetIndex < value){
            targetIndex = value;
        }
        // Skips the call to setValue when the value equals the current one, so no repeated
        // updates are made.
        if (targetIndex == selectedValue) {
            return;
        }
        // The early return above means scrolling is always true at this point.
        seekBar.setValue(targetIndex, false, scrolling);
    }

    @Override
    public final void onScrollStart() {
        scrolling = true;
    }

    /**
     * The drag is over: later scroll changes are ignored, and the strip settles on the chosen
     * tick.
     */
    @Override
    public final void onScrollStop() {
        // The flag is cleared before the settle scroll starts, so the scroll changes of that
        // animation reach onScrollChanged while scrolling is false and do not set the value again.
        scrolling = false;
        scrollToPosition(true);
    }
}
