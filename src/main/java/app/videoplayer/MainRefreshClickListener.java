/*
 * Click handler that closes MainFragment's popup before calling its showAlbumPicker, so the popup
 * is gone when the picker appears.
 */
package app.videoplayer;

import android.view.View;

import com.android.fragment.MainFragment;

public final class MainRefreshClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MainRefreshClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismissPopup();
        
        fragment.showAlbumPicker();
    }
}
