package app.videoplayer;

import android.view.View;

import app.dialogs.SortOptionsDialog;

import com.android.fragment.VFilesFragment;

public final class VFilesCreateClickListener implements android.view.View.OnClickListener {
    public final VFilesFragment vFilesFragment;

    public VFilesCreateClickListener(VFilesFragment vFilesFrag) {
        this.vFilesFragment = vFilesFrag;
    }

    @Override
    public final void onClick(View view) {
        // The popup closes before the dialog opens. Any exception while building or showing the
        // dialog is only logged, and the click then does nothing.
        VFilesFragment.dismissPopup(this.vFilesFragment);
        try {
            SortOptionsDialog sortOptionsDialog = new SortOptionsDialog();
            sortOptionsDialog.sortListener = new SortOptionsDialog.SortListener() {};
            sortOptionsDialog.T0(this.vFilesFragment.z(), sortOptionsDialog.R);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
