package slider;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sliderview.SliderItem;

/**
 * Pages are the views of slides, and each view serves as its own page key.
 */
public final class SliderPagerAdapter extends n3.a_2 implements SliderItem.SliderPageProvider {
    public ArrayList<SliderItem> slides = new ArrayList<>();

    @Override
    public final void a(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int c() {
        return slides.size();
    }

    // Always report the page as changed so it gets recreated
    @Override
    public final int d() {
        return -2;
    }

    @Override
    public final Object f(ViewGroup viewGroup, int i) {
        View a = slides.get(i).getView();
        viewGroup.addView(a);
        return a;
    }

    @Override
    public final boolean g(View view, Object obj) {
        // Identity match works because f returns the added view itself as the key.
        return view == obj;
    }
}
