/*
 * Runs when a rename-media sheet is shown. It fetches the sheet's container view by its library id
 * and sets that view's BottomSheetBehavior to state 3. Only a BottomSheetDialog passes the cast.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class RenameMediaSheetListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetDialog.findViewById(R.id.design_bottom_sheet));
        behavior.setState(3);
    }
}
