/*
 * On each click, passes the owning AlbumsFragment's searchToolbar and false to revealToolbar; the
 * fragment is fixed when the listener is constructed.
 */
package app.videoplayer;

import android.view.View;

import com.android.fragment.AlbumsFragment;

public final class SearchToggleClickListener implements View.OnClickListener {
    public final AlbumsFragment fragment;

    public SearchToggleClickListener(AlbumsFragment albumsFragment) {
        this.fragment = albumsFragment;
    }

    @Override
    public final void onClick(View v) {
        AlbumsFragment albumsFragment = this.fragment;
        albumsFragment.revealToolbar(albumsFragment.searchToolbar, false);
    }
}
