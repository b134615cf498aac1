package com.android.fun;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The photo under the drawing layer; tells its listener when the image changes. */
public class SourceImageView extends AppCompatImageView {
    public OnImageChangedListener listener;

    public interface OnImageChangedListener {
    }

    public SourceImageView(Context context) {
        super(context);
    }

    public void setOnImageChangedListener(OnImageChangedListener listener) {
        this.listener = listener;
    }
}
