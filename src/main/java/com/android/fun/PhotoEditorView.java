/*
 * Stacks a drawing layer over a source image inside a relative layout. The constructor creates the
 * image view, gives it id 1 and a listener, and may load its drawable from the XML src attribute.
 * It then creates the drawing view hidden with id 2 and adds it with rules that tie all four edges
 * to id 1. The clipSource field picks the source width: createSourceLayoutParams builds centred
 * params, and setClipSourceImage reapplies them to the source view.
 */
package com.android.fun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import drawing.DrawingView;

public final class PhotoEditorView extends RelativeLayout {
    public SourceImageView sourceView;
    public DrawingView drawingView;
    /**
     * Read only inside createSourceLayoutParams, so a new value takes effect through
     * setClipSourceImage.
     */
    public boolean clipSource;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        sourceView = new SourceImageView(context);
        createSourceLayoutParams(attrs);
        sourceView.setOnImageChangedListener(new ImageChangeListener());
        drawingView = new DrawingView(context);
        // Created hidden; no method in this class makes it visible.
        drawingView.setVisibility(GONE);
        drawingView.setId(2);

        // The drawing layer follows the bounds of the source image (id 1).
        RelativeLayout.LayoutParams drawingViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ALIGN_* rules below take the anchor id 1 instead of RelativeLayout.TRUE.
        drawingViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        drawingViewParams.addRule(RelativeLayout.ALIGN_TOP, 1);
        drawingViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
        drawingViewParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
        drawingViewParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);

        addView(drawingView, drawingViewParams);

    }

    @SuppressLint({"Recycle"})
    public final RelativeLayout.LayoutParams createSourceLayoutParams(AttributeSet attrs) {
        // Id 1 is the anchor that the drawing view's ALIGN rules name, so changing it detaches the
        // overlay from the image.
        this.sourceView.setId(1);
        this.sourceView.setAdjustViewBounds(true);
        // Only the constructor passes real attrs; setClipSourceImage passes null, so the drawable
        // is read from XML once.
        if (attrs != null) {
            Drawable drawable = this.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.src}).getDrawable(0);
            if (drawable != null) {
                this.sourceView.setImageDrawable(drawable);
            }
        }

        // -1 is MATCH_PARENT; during the constructor clipSource is still false, so the width
        // starts as match-parent.
        int widthParam = -1;
        if (this.clipSource) {
            widthParam = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Height -2 is WRAP_CONTENT; for example, clipSource true gives wrap-content in both
        // directions, centred in the parent.
        RelativeLayout.LayoutParams imgSrcParams = new RelativeLayout.LayoutParams(widthParam, -2);
        imgSrcParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        return imgSrcParams;
    }

    public final DrawingView getDrawingView() {
        return this.drawingView;
    }


    public final ImageView getSource() {
        return this.sourceView;
    }

    public final void setClipSourceImage(boolean clip) {
        this.clipSource = clip;
        // Passing null skips the src lookup, so the current drawable stays and only the size rules
        // change.
        RelativeLayout.LayoutParams params = createSourceLayoutParams(null);
        sourceView.setLayoutParams(params);
    }
}
