package app.videoplayer;

import android.view.MenuItem;

import com.android.fragment.AlbumsFragment;

/**
 * Expand listener of the album search item: collapsing it hides the search toolbar again.
 */
public final class AlbumsFragmentListener implements MenuItem.OnActionExpandListener {
    public final AlbumsFragment albumsFragment;

    public AlbumsFragmentListener(AlbumsFragment fragment) {
        this.albumsFragment = fragment;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        albumsFragment.revealToolbar(albumsFragment.searchToolbar, false);
        return true;
    }
}
