package app.dialogs;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Casts without checking, so this only works as the show listener of a BottomSheetDialog. Any
 * other dialog throws ClassCastException.
 */
public final class ExpandOnShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dInterface) {
        BottomSheetBehavior.y(((BottomSheetDialog) dInterface).findViewById(R.ViewIds.design_bottom_sheet)).D(3);
    }
}
