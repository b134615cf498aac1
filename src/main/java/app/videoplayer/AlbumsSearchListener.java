package app.videoplayer;

import androidx.appcompat.widget.SearchView;

import com.android.fragment.AlbumsFragment;

/**
 * Query listener of the album search: each change of the text filters the album list by name.
 */
public final class AlbumsSearchListener implements SearchView.OnQueryTextListener {
    public final AlbumsFragment albumsFragment;

    public AlbumsSearchListener(AlbumsFragment fragment) {
        this.albumsFragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (albumsFragment.albumAdapter != null) {
            albumsFragment.albumAdapter.getFilter().filter(newText);
        }
        return true;
    }
}
