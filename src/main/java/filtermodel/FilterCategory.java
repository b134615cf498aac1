package filtermodel;

import java.util.ArrayList;

/** A named tab of filters in the filter panel. */
public final class FilterCategory {
    public String name;
    public ArrayList<FilterEntry> filters;

    public FilterCategory(String name, ArrayList<FilterEntry> filters) {
        this.name = name;
        this.filters = filters;
    }
}
