/*
 * Common RecyclerView adapter base, typed by item; each subclass supplies the rows, binding and
 * count.
 */
package filter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ListBaseAdapter() {
        new ArrayList<>();
    }
}
