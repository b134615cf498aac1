/*
 * The constructor adds one internal page-change listener. It passes each selected position to
 * every SlideChangeListener in the public list.
 */
package viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.slideshow.SlideShowHost;

import java.util.ArrayList;

/**
 * The ViewPager of a SliderLayout. Every page selection is passed to pageChangeListeners.
 */
public class SliderViewPager extends ViewPager {
    public final ArrayList<SlideShowHost.SlideChangeListener> pageChangeListeners = new ArrayList<>();

    public SliderViewPager(Context context) {
        this(context, null);
    }

    public SliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Loops over a copy, so a listener can add or remove listeners during its callback
                // without a ConcurrentModificationException.
                for (SlideShowHost.SlideChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                    listener.onSlideChanged(position);
                }
            }
        });
    }
}
