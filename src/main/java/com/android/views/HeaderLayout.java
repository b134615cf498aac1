package com.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row that holds a grid section's title and its select-all label (layout grid_item_header).
 */
public class HeaderLayout extends LinearLayout {

    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
