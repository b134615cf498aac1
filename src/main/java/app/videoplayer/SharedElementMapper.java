/*
 * During a shared element transition, binds the first transition name to the photo view of the
 * grid item at the gallery's current position.
 */
package app.videoplayer;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.GalleryFragment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.List;
import java.util.Map;

/**
 * Maps the shared element name to the photo view of the current grid item.
 */
public final class SharedElementMapper extends SharedElementCallback {

    public final PhotoGridFragment fragment;

    public SharedElementMapper(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapSharedElements(List<String> list, Map<String, View> map) {
        RecyclerView.ViewHolder viewHolder = this.fragment.recyclerView.findViewHolderForAdapterPosition(GalleryFragment.resetCount);
        // If that position has no bound view holder, for example because it is scrolled out of
        // view, the map is left unchanged. The list must hold at least one name.
        if (viewHolder != null) {
            map.put(list.get(0), viewHolder.itemView.findViewById(R.id.ivPhoto));
        }
    }
}
