package com.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off: while paging or swiping is locked, during a
 * selection, or when paging is not enabled, touches are not used to change pages.
 */
public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;
    public boolean pagingLocked;
    public boolean swipeLocked;
    public boolean selectionMode;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean canSwipe() {
        return pagingEnabled && !pagingLocked && !swipeLocked && !selectionMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canSwipe() && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe() && super.onTouchEvent(ev);
    }
}
