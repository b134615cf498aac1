/*
 * When the rate sheet's dialog appears, sets its bottom-sheet behavior to state 3, the expanded
 * state. It also records in MainActivity statics that the dialog is visible and was seen, plus the
 * start time that RateSheet.onDismiss uses to compute seconds spent.
 */
package com.android.wegallery;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class RateShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) dialogInterface;
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(3);
        MainActivity.rateDialogVisible = true;
        MainActivity.rateDialogSeen = true;
        MainActivity.rateDialogStartTime = System.currentTimeMillis();
    }
}
