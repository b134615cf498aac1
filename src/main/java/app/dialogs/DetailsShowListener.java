/*
 * Opens the details sheet fully expanded when it appears, by finding the design_bottom_sheet view
 * and setting its behaviour to STATE_EXPANDED; the cast requires the dialog to be a
 * BottomSheetDialog.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class DetailsShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        View bottomSheet = ((com.google.android.material.bottomsheet.BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
