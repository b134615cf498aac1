/*
 * Makes a BottomSheetDialog open fully expanded when shown. DetailsDialog installs it from
 * onCreateView.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class ExpandOnShowListener implements DialogInterface.OnShowListener {

    // Expands the bottom sheet as soon as the dialog is shown
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The cast fails for any other dialog type. design_bottom_sheet is the Material library's
        // sheet container id.
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
