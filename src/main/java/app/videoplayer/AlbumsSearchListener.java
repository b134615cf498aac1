package app.videoplayer;

import androidx.appcompat.widget.SearchView;

import com.android.fragment.AlbumsFragment;

/**
 * Listener implementation for SearchView.m_2 bound to AlbumsFragment.
 */
public final class AlbumsSearchListener implements SearchView.m_2 {
    /**
     * Only stored. No method here reads it.
     */
    public final AlbumsFragment albumsFragment;

    public AlbumsSearchListener(AlbumsFragment fragment) {
        this.albumsFragment = fragment;
    }

}
