/*
 * Popup action on the main screen: it closes the popup, then requests the storage permissions the
 * platform requires and hands the outcome to a MainActionCallback for this fragment.
 */
package app.videoplayer;

import android.view.View;

import com.android.fragment.MainFragment;
import app.draw.StoragePermissions;

public final class MainFragmentClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MainFragmentClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.dismissPopup();
        this.fragment.requestStoragePermissions(StoragePermissions.getRequiredPermissions(), new MainActionCallback(this.fragment));
    }
}
