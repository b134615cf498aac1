/*
 * Drives FastScroller with synthetic move events over a laid-out RecyclerView of 30 rows, each 100
 * pixels tall in a 1000-pixel list, so y divided by 100 gives the row under the finger. The
 * tracker reports changes through a SelectionHost backed by a TreeSet, which the assertions
 * compare by content. A drag starts with beginSelection, and each move then sends one event
 * through both of the scroller's touch methods.
 */
package app.fastscroll;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/** Drag-select in the photo grid: FastScroller feeds SelectionTracker as the grid does (mode 2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FastScrollerTest {

    @Test
    public void dragTogglesRangeAndUndoesWhatItLeaves() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Fixed 100-pixel rows make a move's y map straight to an adapter position: y=550 is row 5
        // and y=350 is row 3.
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        // The list is measured and laid out so that a child can be found under a touch point; at
        // 1000 pixels tall, rows 0 to 9 have views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 1000);

        // Item 4 starts selected so the drag can be seen flipping it off and later restoring it.
        final Set<Integer> selected = new TreeSet<>(Arrays.asList(4));
        SelectionTracker tracker = new SelectionTracker(new SelectionTracker.SelectionHost() {
            @Override
            public void setRangeSelected(int start, int end, boolean select) {
                // Both ends of the range are included, so (2, 5) touches four rows.
                for (int i = start; i <= end; i++) {
                    if (select) selected.add(i); else selected.remove(i);
                }
            }

            @Override
            public Set<Integer> getSelectedIds() {
                return selected;
            }
        });
        tracker.mode = 2;
        FastScroller scroller = new FastScroller();
        scroller.listener = tracker;

        scroller.beginSelection(2);      // long press on item 2
        move(scroller, rv, 550);         // drag down to item 5: 2..5 flip, so 4 (selected before) drops
        assertEquals(new TreeSet<>(Arrays.asList(2, 3, 5)), selected);
        move(scroller, rv, 350);         // back up to item 3: 4 and 5 return to how they were
        assertEquals(new TreeSet<>(Arrays.asList(2, 3, 4)), selected);
    }

    /**
     * Each event goes through onInterceptTouchEvent and then onTouchEvent, the order RecyclerView
     * uses for an item touch listener that claims a gesture. x=150 is the list's horizontal
     * centre.
     */
    private static void move(FastScroller scroller, RecyclerView rv, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, y, 0);
        scroller.onInterceptTouchEvent(rv, e);
        scroller.onTouchEvent(rv, e);
    }
}
