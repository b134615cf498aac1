/*
 * Closes VFilesFragment's popup and opens a SortOptionsDialog on the fragment's child fragment
 * manager, with this object as its SortListener.
 */
package app.videoplayer;

import android.view.View;

import app.dialogs.SortOptionsDialog;

import com.android.fragment.VFilesFragment;

public final class VFilesCreateClickListener implements android.view.View.OnClickListener, SortOptionsDialog.SortListener {
    public final VFilesFragment vFilesFragment;

    public VFilesCreateClickListener(VFilesFragment vFilesFrag) {
        this.vFilesFragment = vFilesFrag;
    }

    @Override
    public final void onClick(View view) {
        VFilesFragment.dismissPopup(this.vFilesFragment);
        try {
            SortOptionsDialog sortOptionsDialog = new SortOptionsDialog();
            sortOptionsDialog.listener = this;
            // Exceptions while building or showing the dialog are printed instead of thrown.
            sortOptionsDialog.show(this.vFilesFragment.getChildFragmentManager(), sortOptionsDialog.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
