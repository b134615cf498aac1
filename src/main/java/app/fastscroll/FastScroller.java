/*
 * Drives drag-to-select on a RecyclerView. Once beginSelection marks an anchor and sets active,
 * onInterceptTouchEvent claims the gesture and rebuilds the edge zones from the list height.
 * onTouchEvent then maps each move to the item under the finger through selectAtPoint, which sends
 * the listener only the difference between the old and the new anchor-to-finger range. While the
 * finger is in or past an edge zone, a long ScrollerCompat run keeps autoScrollRunnable posted
 * each animation frame; it scrolls the list and reselects at the last touch point. resetState, run
 * on pointer up or cancel, clears the range and stops the scroll.
 */
package app.fastscroll;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.widget.ScrollerCompat;

/**
 * Touch listener for swipe-based range selection, with auto-scroll while the
 * finger is near or beyond the top and bottom edges of the list.
 */
public final class FastScroller implements RecyclerView.OnItemTouchListener {

  /**
   * Receives inclusive position ranges whose state changes; in every call selectAtPoint makes,
   * start is not greater than end.
   */
  public interface RangeSelectionListener {

    public void selectRange(int start, int end, boolean selected);
  }

  /**
   * Adds gesture lifecycle hooks: beginSelection calls onSelectionStop with the anchor, and
   * resetState calls onSelectionStart with the last current position.
   */
  public interface SelectionStateListener extends RangeSelectionListener {

    public void onSelectionStart(int index);

    public void onSelectionStop(int index);
  }

  /**
   * Captured in onInterceptTouchEvent; startAutoScroll does nothing until it is set.
   */
  public RecyclerView recyclerView;
  /**
   * Created on first use by startAutoScroll and used only as a running-or-not clock; the list
   * moves by scrollSpeed, not by the scroller's offsets.
   */
  public ScrollerCompat scroller;
  public RangeSelectionListener listener;
  /**
   * Set by beginSelection and cleared by resetState; while it is false both touch callbacks ignore
   * events.
   */
  public boolean active;

  /**
   * Height of each edge zone: 56 dp converted with the system display density, e.g. 168 px at
   * density 3.0.
   */
  public int edgeSize = (int) (Resources.getSystem().getDisplayMetrics().density * 56.0F);
  /**
   * Zone bounds in list coordinates, rebuilt on each intercepted event: top spans [0, edgeSize]
   * and bottom spans [height - edgeSize, height].
   */
  public int topZoneStart;
  public int topZoneEnd;
  public int bottomZoneStart;
  public int bottomZoneEnd;

  /**
   * anchorPosition is where the drag began and currentPosition is the item last under the finger;
   * resetState sets both to NO_POSITION.
   */
  public int anchorPosition;
  public int currentPosition;
  /**
   * Inclusive bounds of the range last reported to the listener, or -1 when nothing has been
   * reported.
   */
  public int rangeStart;
  public int rangeEnd;

  /**
   * Record which auto-scroll direction is running, so startAutoScroll is not called again on every
   * move inside a zone.
   */
  public boolean scrollingUp;
  public boolean scrollingDown;
  /**
   * Last touch point seen in an edge zone; Float.MIN_VALUE marks it unset, and the runnable then
   * skips selection.
   */
  public float lastX;
  public float lastY;
  /**
   * Pixels per frame, negative for upward; the runnable clamps it to [-16, 16].
   */
  public int scrollSpeed;

  /**
   * When false, a finger beyond that edge matches no zone and falls to the branch that stops
   * auto-scroll.
   */
  public boolean allowUpScroll = true;
  public boolean allowDownScroll = true;

  /**
   * Runs once per frame while the scroller reports it is still going; with the 100000 ms run from
   * startAutoScroll, it lasts until stopAutoScroll aborts it.
   */
  public Runnable autoScrollRunnable = new Runnable() {
    @Override
    public final void run() {
      if (scroller != null && scroller.computeScrollOffset()) {
        // Clamps to 16 px per frame in either direction; a speed of 0 (finger on the zone's inner
        // edge) gives max(0, -16) = 0.
        int speed = (scrollSpeed > 0) ? Math.min(scrollSpeed, 16) :
                Math.max(scrollSpeed, -16);
        recyclerView.scrollBy(0, speed);
        // Reselects under the still finger as new rows scroll beneath it.
        if(lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
          selectAtPoint(recyclerView, lastX, lastY);
        }
        // Reposting schedules the next frame; the loop ends when computeScrollOffset returns false
        // or stopAutoScroll removes the callback.
        ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
      }
    }
  };

  /**
   * Starts from a cleared state; no listener is set yet, so no callback fires.
   */
  public FastScroller() {
    resetState();
  }

  /**
   * Claims the gesture while a selection is active and the adapter has items; returning true
   * routes the events to onTouchEvent. A new down resets the range first, and the zones are
   * rebuilt each time so a change in list height is picked up.
   */
  @Override
  public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    if (!active || rv.getAdapter().getItemCount() == 0) {
      return false;
    }

    final int action = e.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
      resetState();
    }

    recyclerView = rv;
    int rvHeight = recyclerView.getHeight();
    topZoneStart = 0;
    topZoneEnd = topZoneStart + edgeSize;
    // Zones are measured from the list's own top, e.g. a 1000 px list with 168 px zones gives top
    // [0,168] and bottom [832,1000].
    bottomZoneEnd = topZoneStart + rvHeight;
    bottomZoneStart = bottomZoneEnd - edgeSize;
    return true;
  }

  /**
   * Moves select items and steer auto-scroll; lifting any pointer, or a cancel, ends the gesture.
   */
  @Override
  public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    if (!active) {
      return;
    }

    int action = e.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        break;

      case MotionEvent.ACTION_MOVE:
        // While auto-scrolling, the runnable selects at the last touch point instead.
        if (!scrollingUp && !scrollingDown) {
          selectAtPoint(rv, e.getX(), e.getY());
        }

        // Zone tests use the truncated y and run in order (top zone, above the list, bottom zone,
        // below the list, none), so the first match wins.
        int y = (int) e.getY();
        if (y >= topZoneStart && y <= topZoneEnd) { // user is draw at top screen edge
          lastX = e.getX();
          lastY = e.getY();
          final float topV = (float)(topZoneEnd - topZoneStart);
          final float inTopV = (float)(y - topZoneStart);
          // Speed grows toward the outer edge: with edgeSize 168 and y 42, ratio = (168-42)/168 =
          // 0.75, so scrollSpeed = (int)(-12.0) = -12.
          final float ratio = (topV - inTopV)/topV;
          scrollSpeed = (int) (16 * ratio * -1f);

          // Auto-scroll starts once per entry into the zone; later moves only update the speed and
          // the saved point.
          if (!scrollingUp) {
            scrollingUp = true;
            startAutoScroll();
          }
        } else if(allowUpScroll && y < topZoneStart) { // user is draw above the top edge
          lastX = e.getX();
          lastY = e.getY();
          // Above the list the speed is the maximum, 16 px per frame upward.
          scrollSpeed = -16;

          if (!scrollingUp) {
            scrollingUp = true;
            startAutoScroll();
          }
        } else if (y >= bottomZoneStart && y <= bottomZoneEnd) { // user is draw at bottom screen edge
          lastX = e.getX();
          lastY = e.getY();
          float botV = (float) (bottomZoneEnd - bottomZoneStart);
          float inBotV = (float) (y - bottomZoneStart);
          // With a bottom zone of [832,1000] and y 958, ratio = 126/168 = 0.75, so scrollSpeed =
          // 12.
          float ratio = inBotV/botV;
          scrollSpeed = (int) (16 * ratio);

          if (!scrollingDown) {
            scrollingDown = true;
            startAutoScroll();
          }
        } else if(allowDownScroll && y > bottomZoneEnd) { // user is draw below the bottom edge
          lastX = e.getX();
          lastY = e.getY();
          // Below the list the speed is the maximum downward.
          scrollSpeed = 16;

          if (!scrollingUp) {
            scrollingUp = true;
            startAutoScroll();
          }
        } else {
          // Outside every zone, the flags and saved point are cleared and the loop is stopped so
          // the list comes to rest.
          scrollingDown = false;
          scrollingUp = false;
          lastX = Float.MIN_VALUE;
          lastY = Float.MIN_VALUE;
          stopAutoScroll();
        }
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        break;

      // Any pointer going up ends the whole selection, not just that pointer's part.
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        resetState();
        break;
      }
    }
  }

  @Override
  public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
  }

  /**
   * Calls onSelectionStart while currentPosition still holds the last item and before it is wiped,
   * then resets positions, range, flags and the saved point, and stops auto-scroll.
   */
  public final void resetState() {
    active = false;
    if(listener != null) {
      if (listener instanceof SelectionStateListener) {
        SelectionStateListener stateListener = (SelectionStateListener) listener;
        stateListener.onSelectionStart(currentPosition);
      }
    }
    anchorPosition = RecyclerView.NO_POSITION;
    currentPosition = RecyclerView.NO_POSITION;
    rangeStart = -1;
    rangeEnd = -1;
    scrollingUp = false;
    scrollingDown = false;
    lastX = Float.MIN_VALUE;
    lastY = Float.MIN_VALUE;
    stopAutoScroll();
  }

  /**
   * Creates the linear-interpolated scroller on first use. A new 100000 px, 100000 ms run starts
   * only when none is running, and the pending runnable is removed before posting, so only one
   * copy is queued.
   */
  public final void startAutoScroll() {
    if(recyclerView == null) {
      return;
    }

    Context ctx = recyclerView.getContext();
    if(scroller == null) {
      LinearInterpolator linearInterpolator = new LinearInterpolator();
      scroller = ScrollerCompat.create(ctx, linearInterpolator);
    }

    if(scroller.isFinished()) {
      recyclerView.removeCallbacks(autoScrollRunnable);
      int currY = scroller.getCurrY();
      scroller.startScroll(0, currY, 0, 100000, 100000);
      ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
    }
  }

  /**
   * Entry point for a drag: activates the selection, makes position the anchor, the current item
   * and a one-item range, then calls onSelectionStop with it. The touch callbacks ignore events
   * until this runs.
   */
  public final void beginSelection(int position) {
    active = true;
    anchorPosition = position;
    currentPosition = anchorPosition;
    rangeStart = anchorPosition;
    rangeEnd = anchorPosition;

    if(listener != null) {
      if (listener instanceof SelectionStateListener) {
        SelectionStateListener stateListener = (SelectionStateListener) listener;
        stateListener.onSelectionStop(currentPosition);
      }
    }
  }

  /**
   * Does nothing when the scroller was never created or has already finished.
   */
  public final void stopAutoScroll() {
    if(scroller != null && !scroller.isFinished()) {
      recyclerView.removeCallbacks(autoScrollRunnable);
      scroller.abortAnimation();
    }
  }

  /**
   * Finds the item under (x, y) and reports how the range changed. Children are scanned last to
   * first so the view drawn on top wins where views overlap, and the bounds include translation so
   * moving rows are hit where they appear.
   */
  public final void selectAtPoint(RecyclerView rv, float x, float y) {
    View selectedView = null;
    int count = rv.getLayoutManager().getChildCount();
    for (int i = count - 1; i >= 0; --i) {
      View child = rv.getLayoutManager().getChildAt(i);
      float translationX = child.getTranslationX();
      float translationY = child.getTranslationY();
      if (x >= child.getLeft() + translationX
              && x <= child.getRight() + translationX
              && y >= child.getTop() + translationY
              && y <= child.getBottom() + translationY) {
        selectedView = child;
        break;
      }
    }

    if (selectedView == null) {
      return;
    }

    // A row with no adapter position is ignored.
    int position = rv.getChildAdapterPosition(selectedView);
    if (position == RecyclerView.NO_POSITION) {
      return;
    }

    // Repeated moves over the same item report nothing.
    if(currentPosition == position) {
      return;
    } else {
      currentPosition = position;
    }

    if (listener == null || anchorPosition == RecyclerView.NO_POSITION || currentPosition == RecyclerView.NO_POSITION) {
      return;
    }

    final int currentStart = Math.min(anchorPosition, currentPosition);
    final int currentEnd = Math.max(anchorPosition, currentPosition);

    // First report with no saved range: the whole span is selected, except that a two-item span
    // reports only its lower position.
    if (rangeStart == -1 || rangeEnd == -1) {
      if((currentEnd - currentStart) == 1) {
        listener.selectRange(currentStart, currentStart, true);
      } else {
        listener.selectRange(currentStart, currentEnd, true);
      }
    } else {

      // Otherwise only the moved edges are reported, e.g. old [5,9] and new [7,12] deselect 5..6
      // and select 10..12, leaving 7..9 untouched.
      if (currentStart > rangeStart) {
        listener.selectRange(rangeStart, currentStart - 1, false);
      } else if (currentStart < rangeStart) {
        listener.selectRange(currentStart, rangeStart - 1, true);
      }

      if (currentEnd > rangeEnd) {
        listener.selectRange(rangeEnd + 1, currentEnd, true);
      } else if (currentEnd < rangeEnd) {
        listener.selectRange(currentEnd + 1, rangeEnd, false);
      }
    }

    // Saved as the baseline for the next diff.
    rangeStart = currentStart;
    rangeEnd = currentEnd;
  }
}
