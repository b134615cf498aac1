package filtermodel;

import nortarex.FilterFactory;

/** One row of a filter category: the type rendered on the spot for its thumbnail. */
public final class FilterEntry {
    public FilterFactory.FilterType filterType;

    public FilterEntry(FilterFactory.FilterType filterType) {
        this.filterType = filterType;
    }
}
