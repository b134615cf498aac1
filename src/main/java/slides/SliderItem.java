package slides;

import android.content.Context;
import android.view.View;

import slider.SliderPagerAdapter;

/**
 * One slide of a SliderLayout: the image at url, or at path when no url is set.
 */
public abstract class SliderItem {
    public final Context context;
    public SliderPagerAdapter adapter;
    public String path;
    public String url;

    public SliderItem(Context context) {
        this.context = context;
    }

    /** The file this slide shows. */
    public String getSource() {
        return url != null ? url : path;
    }

    public abstract View getView();
}
