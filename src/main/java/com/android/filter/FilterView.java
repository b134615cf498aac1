/*
 * Image view that builds a FilterRenderer from its context when constructed with XML attributes,
 * and exposes it through a public field and a getter; getType always returns null.
 */
package com.android.filter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import nortarex.FilterFactory;

import render.FilterRenderer;

public class FilterView extends AppCompatImageView {

    public FilterRenderer imageRenderer;

    public FilterRenderer getImageRenderer() {
        return imageRenderer;
    }

    public FilterFactory.FilterType getType() {
        return null;
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context,attrs);

        imageRenderer = new FilterRenderer(context);
    }

}
