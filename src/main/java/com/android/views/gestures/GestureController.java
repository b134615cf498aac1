package com.android.views.gestures;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pinch-zoom, pan and double-tap state of a GestureFrameLayout's content. When a viewPager is
 * handed in, pagerTouchListener keeps the pager from paging while the content is zoomed in, so a
 * drag pans the content instead. While videoPlaying is set, zoom gestures are ignored.
 */
public class GestureController {
    public static final float MAX_ZOOM = 4f;
    /** The controller that last took a touch; the pager asks it whether paging is allowed. */
    public static GestureController active;

    public static final View.OnTouchListener pagerTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Consumed while the touched content is zoomed, so the pager does not turn the page.
            return active != null && active.viewPager == view && active.isZoomed();
        }
    };

    public final View view;
    public ViewPager viewPager;
    public boolean videoPlaying;
    public float zoom = 1f;
    public float panX;
    public float panY;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public GestureController(View view) {
        this.view = view;
        // QuickScaleDetector keeps a double-tap-and-drag zoom in step with the finger (helper lib).
        scaleDetector = new app.gesture.QuickScaleDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return GestureController.this.view.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (videoPlaying) return false;
                setZoom(isZoomed() ? 1f : MAX_ZOOM / 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isZoomed()) return false;
                panX -= dx;
                panY -= dy;
                apply();
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return zoom > 1.01f;
    }

    public void setZoom(float newZoom) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
        if (!isZoomed()) {
            panX = 0;
            panY = 0;
        }
        apply();
    }

    /** Applies zoom and pan to the content child; the pan is held inside the zoomed bounds. */
    public void apply() {
        View child = view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() > 0
                ? ((android.view.ViewGroup) view).getChildAt(0) : view;
        float maxX = child.getWidth() * (zoom - 1f) / 2f;
        float maxY = child.getHeight() * (zoom - 1f) / 2f;
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        child.setScaleX(zoom);
        child.setScaleY(zoom);
        child.setTranslationX(panX);
        child.setTranslationY(panY);
    }

    public boolean onTouch(MotionEvent event) {
        active = this;
        if (videoPlaying) {
            return gestureDetector.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }

    // Used by GestureImageView (helper lib): its image and view sizes, and the listeners that place
    // the image again after the layout changed.
    public final LayoutInfo layoutInfo = new LayoutInfo();
    public final ArrayList<OnStateChangeListener> listeners = new ArrayList<>();

    public interface OnStateChangeListener {
        void onStateChanged(GestureController controller);
    }

    public void addListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Back to zoom 1 with no pan, and the image is placed again for the new sizes. */
    public void updateLayout() {
        setZoom(1f);
        for (OnStateChangeListener listener : listeners) listener.onStateChanged(this);
    }

    /** Keeps zoom and pan (held inside the bounds again), and the image is placed again. */
    public void applyZoom() {
        apply();
        for (OnStateChangeListener listener : listeners) listener.onStateChanged(this);
    }

    public boolean onTouch(View view, MotionEvent event) {
        return onTouch(event);
    }
}
