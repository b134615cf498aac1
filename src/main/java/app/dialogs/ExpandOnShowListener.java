package app.dialogs;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class ExpandOnShowListener implements DialogInterface.OnShowListener {

    // Expands the bottom sheet as soon as the dialog is shown
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The cast assumes the listener is only set on an a_2 dialog; any other DialogInterface
        // throws ClassCastException.
        com.google.android.material.bottomsheet.a_2 dialog = (com.google.android.material.bottomsheet.a_2) dialogInterface;
        BottomSheetBehavior.y(dialog.findViewById(R.id.design_bottom_sheet)).D(3);
    }
}
