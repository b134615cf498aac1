package com.android.bsfragment;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class ExpandOnShowListener implements DialogInterface.OnShowListener {

    // Puts the sheet into state 3 (expanded) as soon as the dialog is shown.
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Assumes the dialog is a BottomSheetDialog whose layout contains design_bottom_sheet. Any
        // other dialog type throws ClassCastException here.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setState(3);
    }
}
