/*
 * When the dialog is shown, finds Material's bottom sheet container and sets its behavior to state
 * 3, STATE_EXPANDED, so it opens fully instead of peeking; the dialog must be a BottomSheetDialog.
 */
package com.android.bsfragment;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetBehavior
                .from(((BottomSheetDialog) dialog)
                        .findViewById(R.id.design_bottom_sheet))
                .setState(3);
    }


}
