package com.android.wegallery;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Attached in FeedbackSheet.onCreateView. The cast requires the sheet's own dialog type, and
 * design_bottom_sheet must exist in it.
 */
public final class FeedbackShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dia) {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) dia;
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(3);
    }
}
