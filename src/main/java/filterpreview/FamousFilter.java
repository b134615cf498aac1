package filterpreview;

import android.graphics.Bitmap;

import nortarex.FilterFactory;

/** A "Famous" preview: its type, display name and the already filtered bitmap. */
public final class FamousFilter {
    public FilterFactory.FilterType filterType;
    public String name;
    public Bitmap bitmap;

    public FamousFilter(FilterFactory.FilterType filterType) {
        this.filterType = filterType;
    }
}
