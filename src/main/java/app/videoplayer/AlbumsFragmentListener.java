package app.videoplayer;

import com.android.fragment.AlbumsFragment;

/**
 * Listener implementation for o1.k_2 bound to AlbumsFragment.
 */
public final class AlbumsFragmentListener implements o1.k_2 {
    /**
     * Only stored. No method here reads it.
     */
    public final AlbumsFragment albumsFragment;

    public AlbumsFragmentListener(AlbumsFragment fragment) {
        this.albumsFragment = fragment;
    }
}
