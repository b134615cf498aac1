// Stand-in for the qtalk RecyclerViewFastScroller library (com.qtalk:recyclerviewfastscroller), which no
// registry here serves. Only the members the app calls: a frame around its RecyclerView child with a
// draggable handle at the right edge that scrolls the list and reports engaged / dragged / released.
package com.qtalk.recyclerviewfastscroller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws only the handle, with no track and no popup bubble, both of which the library shows while
 * the handle is dragged.
 */
public class RecyclerViewFastScroller extends FrameLayout {

    public interface HandleStateListener {
        void onEngaged();

        void onDragged(float offset, int position);

        void onReleased();
    }

    private final ImageView handle;
    private RecyclerView recyclerView;
    private HandleStateListener handleStateListener;
    private int visibilityDuration = -1;
    private final Runnable hideHandle = new Runnable() {
        @Override
        public void run() {
            handle.setVisibility(View.INVISIBLE);
        }
    };

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = new ImageView(context);
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onHandleTouch(event);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) recyclerView = (RecyclerView) getChildAt(i);
        }
        addView(handle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    placeHandle();
                }
            });
        }
    }

    /** A swipe-to-refresh parent asks this frame, not the list inside it, whether it can scroll. */
    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView != null ? recyclerView.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    public void setHandleDrawable(Drawable drawable) {
        handle.setImageDrawable(drawable);
        handle.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setHandleHeight(int height) {
        resizeHandle(-1, height);
    }

    public void setHandleWidth(int width) {
        resizeHandle(width, -1);
    }

    public void setHandleVisibilityDuration(int duration) {
        visibilityDuration = duration;
    }

    public void setHandleStateListener(HandleStateListener listener) {
        handleStateListener = listener;
    }

    private void placeHandle() {
        if (recyclerView == null) return;
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float fraction = range <= 0 ? 0f : recyclerView.computeVerticalScrollOffset() / (float) range;
        handle.setVisibility(View.VISIBLE);
        handle.setY(fraction * (getHeight() - handle.getHeight()));
        removeCallbacks(hideHandle);
        if (visibilityDuration >= 0) postDelayed(hideHandle, visibilityDuration);
    }

    private boolean onHandleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(hideHandle);
                if (handleStateListener != null) handleStateListener.onEngaged();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = Math.max(0, Math.min(event.getRawY() - getLocationY(), getHeight() - handle.getHeight()));
                handle.setY(y);
                int position = 0;
                if (recyclerView != null && recyclerView.getAdapter() != null && getHeight() > handle.getHeight()) {
                    int count = recyclerView.getAdapter().getItemCount();
                    position = Math.min(count - 1, (int) (y / (getHeight() - handle.getHeight()) * count));
                    if (position >= 0) recyclerView.scrollToPosition(position);
                }
                if (handleStateListener != null) handleStateListener.onDragged(y, position);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handleStateListener != null) handleStateListener.onReleased();
                if (visibilityDuration >= 0) postDelayed(hideHandle, visibilityDuration);
                return true;
        }
        return false;
    }

    private float getLocationY() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1];
    }

    private void resizeHandle(int widthDp, int heightDp) {
        android.view.ViewGroup.LayoutParams params = handle.getLayoutParams();
        if (params == null) return;
        float density = getResources().getDisplayMetrics().density;
        if (widthDp >= 0) params.width = (int) (widthDp * density);
        if (heightDp >= 0) params.height = (int) (heightDp * density);
        handle.setLayoutParams(params);
    }
}
