package slider;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import slides.SliderItem;

/**
 * Pages are the views of slides, and each view serves as its own page key.
 */
public final class SliderPagerAdapter extends PagerAdapter {
    public ArrayList<SliderItem> slides = new ArrayList<>();

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return slides.size();
    }

    // Always report the page as changed so it gets recreated
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View a = slides.get(i).getView();
        viewGroup.addView(a);
        return a;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Identity match works because instantiateItem returns the added view itself as the key.
        return view == obj;
    }
}
