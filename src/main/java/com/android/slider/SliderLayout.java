package com.android.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.slideshow.SlideShowHost;
import slider.SliderPagerAdapter;
import slider.SliderTimerTask;
import slider.SliderTouchListener;
import viewpager.SliderViewPager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pager of slides that moves to the next slide every duration ms while auto cycling. The timer
 * runs on its own thread and posts message 0 to the main-thread handler, which turns the page.
 * A touch that ends resumes cycling after RESUME_DELAY ms.
 */
public class SliderLayout extends RelativeLayout {
    public static final long RESUME_DELAY = 6000;

    public final SliderViewPager viewPager;
    public final SliderPagerAdapter sliderAdapter;
    public final LinearLayout pagerIndicator;
    public long duration = 4000;
    public boolean cycling;
    public Timer cycleTimer;
    public Timer resumeTimer;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                moveNextPosition();
            }
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new SliderViewPager(context);
        sliderAdapter = new SliderPagerAdapter();
        viewPager.setAdapter(sliderAdapter);
        viewPager.setOnTouchListener(new SliderTouchListener(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pagerIndicator = new LinearLayout(context);
        pagerIndicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(pagerIndicator, indicatorParams);
    }

    public View getPagerIndicator() {
        return pagerIndicator;
    }

    /** Shows the slide at position at once; a position past the last slide throws. */
    public void setCurrentPosition(int position) {
        if (position >= sliderAdapter.getCount()) {
            throw new IllegalStateException("Item position does not exist");
        }
        viewPager.setCurrentItem(position, false);
    }

    /** Sets the time each slide stays; a running cycle restarts with it. */
    public void setDuration(long duration) {
        this.duration = duration;
        if (cycling) {
            startAutoCycle();
        }
    }

    public void moveNextPosition() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void startAutoCycle() {
        cancelTimers();
        cycleTimer = new Timer();
        cycleTimer.schedule(new SliderTimerTask(this), duration, duration);
        cycling = true;
        for (SlideShowHost.SlideChangeListener listener : new ArrayList<>(viewPager.pageChangeListeners)) {
            listener.onSlideShowStart();
        }
    }

    /** Stops cycling until startAutoCycle or a finished touch resumes it. */
    public void pauseAutoCycle() {
        if (cycling) {
            stopAutoCycle();
        }
    }

    public void stopAutoCycle() {
        cancelTimers();
        cycling = false;
        for (SlideShowHost.SlideChangeListener listener : new ArrayList<>(viewPager.pageChangeListeners)) {
            listener.onSlideShowStop();
        }
    }

    /** After a touch ends, cycling starts again RESUME_DELAY ms later. */
    public void resumeAutoCycle() {
        if (cycling) {
            return;
        }
        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
        resumeTimer = new Timer();
        resumeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(SliderLayout.this::startAutoCycle);
            }
        }, RESUME_DELAY);
    }

    public void cancelTimers() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
            cycleTimer = null;
        }
        if (resumeTimer != null) {
            resumeTimer.cancel();
            resumeTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimers();
        super.onDetachedFromWindow();
    }
}
