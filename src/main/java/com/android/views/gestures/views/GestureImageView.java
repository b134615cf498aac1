/*
 * Displays a drawable whose size, together with the view's padded size, is fed into the
 * controller's layout info so that a GestureController can position it through the image matrix.
 * Touches go straight to the controller, and each frame is drawn inside clips from two
 * RotationClipper helpers. Swapping the drawable records its new size. When both the old and new
 * sizes are positive, it passes their ratio to the controller as a temporary zoom; otherwise it
 * asks for a fresh layout.
 */
package com.android.views.gestures.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.view.transform.RotationClipper;
import com.android.views.gestures.GestureController;
import com.android.views.gestures.LayoutInfo;
import com.android.views.gestures.animation.PositionAnimator;
import com.android.views.gestures.views.interfaces.Clippable;
import com.android.views.gestures.views.interfaces.ControllerHost;
import com.android.views.gestures.views.interfaces.GestureHost;
import com.android.views.gestures.views.interfaces.ImageEditor;

public class GestureImageView extends ImageView implements ImageEditor, Clippable, ControllerHost, GestureHost {
    public final RotationClipper imageHelper = new RotationClipper(this);
    public final RotationClipper overlayHelper = new RotationClipper(this);

    /**
     * Left without an initializer because setImageDrawable can assign it while the ImageView
     * constructor runs, and a field initializer would run afterwards and discard that controller.
     */
    public GestureController controller;
    public PositionAnimator positionAnimator;
    public final Matrix matrix = new Matrix();

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Reuses the controller if the super constructor already created one through
        // setImageDrawable.
        if (controller == null) { controller = new GestureController(this); }
        controller.layoutInfo.load(context, attrs);
        controller.addListener(new ControllerListener(this));

        // The MATRIX scale type makes ImageView draw with its image matrix instead of fitting the
        // drawable itself.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public final void onSizeChanged(int w,  int h, int oldw, int oldh) {
        super.onSizeChanged(w,  h, oldw, oldh);
        LayoutInfo layoutInfo = controller.layoutInfo;
        // Stores the content area, not the full view; for example, a 1080 px wide view with 24 px
        // padding on each side gives viewWidth 1032.
        layoutInfo.viewWidth = w - getPaddingLeft() - getPaddingRight();
        layoutInfo.viewHeight = h - getPaddingTop() - getPaddingBottom();
        controller.updateLayout();
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            overlayHelper.clipCanvas(canvas);
            imageHelper.clipCanvas(canvas);
            super.draw(canvas);
            // Each restore is guarded by the same clipEnabled flag as its clip and runs in reverse
            // order of the two clip calls, image first and then overlay.
            if (imageHelper.clipEnabled) canvas.restore();
            if (overlayHelper.clipEnabled) canvas.restore();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        return controller.onTouch(this, event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // May be called from the super constructor before the controller exists
        if (controller == null) {
            controller = new GestureController(this);
        }

        LayoutInfo layoutInfo = controller.layoutInfo;
        float oldImageWidth = layoutInfo.imageWidth;
        float oldImageHeight = layoutInfo.imageHeight;
        if (drawable == null) {
            layoutInfo.imageWidth = 0;
            layoutInfo.imageHeight = 0;
        } else if (drawable.getIntrinsicWidth() == -1 || drawable.getIntrinsicHeight() == -1) {
            int defaultWidth = layoutInfo.getAreaWidth();
            int defaultHeight = layoutInfo.getAreaHeight();
            layoutInfo.imageWidth = defaultWidth;
            layoutInfo.imageHeight = defaultHeight;
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            layoutInfo.imageWidth = intrinsicWidth;
            layoutInfo.imageHeight = intrinsicHeight;
        }
        float newImageWidth = layoutInfo.imageWidth;
        float newImageHeight = layoutInfo.imageHeight;
        // The old sizes were read before the update. For example, replacing a 1000x500 image with
        // a 2000x2000 one gives min(0.5, 0.25) = 0.25 as the scale.
        if (newImageWidth > 0
                && newImageHeight > 0
                && oldImageWidth > 0
                && oldImageHeight > 0) {
            float scale = Math.min(oldImageWidth / newImageWidth, oldImageHeight / newImageHeight);
            // tempScale is set only around applyZoom and is reset to 0 right after, so later
            // layout passes do not see it.
            controller.layoutInfo.tempScale = scale;
            controller.applyZoom();
            controller.layoutInfo.tempScale = 0.0F;
        } else {
            // Covers the first image, a cleared image or any zero size, where no ratio can be
            // formed.
            controller.updateLayout();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Goes through setImageDrawable so the controller's image size is updated the same way.
        Drawable d = getContext().getDrawable(resId);
        setImageDrawable(d);
    }

    @Override
    public GestureController getController() {
        return controller;
    }

    @Override
    public PositionAnimator getPositionAnimator() {
        // Created lazily on first request and then reused.
        if (positionAnimator == null) {
            positionAnimator = new PositionAnimator(this);
        }
        return positionAnimator;
    }
}
