/*
 * Maps positions of a media list to page fragments and tracks which pages currently exist, so
 * callers can reach the live fragment at a position through registeredFragments. A null list is
 * replaced by an empty one, giving zero pages.
 */
package app.gallery.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.gallery.model.MediaItem;
import app.videoplayer.ImagePageFragment;
import app.videoplayer.VideoPlayFragment2;

import java.util.ArrayList;

/**
 * One page per media item of MediaPagerActivity: a VideoPlayFragment2 for a video (mediaType "3"),
 * an ImagePageFragment otherwise. Pages that are alive are kept in registeredFragments by position.
 */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<MediaItem> items;
    public final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public MediaPagerAdapter(FragmentManager fragmentManager, ArrayList<MediaItem> items) {
        super(fragmentManager);
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        MediaItem item = items.get(position);
        // The type test ignores case; a null item falls through and gets an image page with an
        // empty path.
        if (item != null && "3".equalsIgnoreCase(item.mediaType)) {
            return VideoPlayFragment2.newInstance(item.dataPath, position);
        }
        return ImagePageFragment.newInstance(item == null ? "" : item.dataPath, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state instead of calling
        // getItem, so registering here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Unregistered before the superclass saves and removes the page.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
