/*
 * Serves as the show listener of VaultSettingsDialog. On show it casts the dialog to
 * BottomSheetDialog, finds its design_bottom_sheet view and sets that view's behavior to expanded,
 * so the sheet opens at full height.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class VaultSheetShowListener implements DialogInterface.OnShowListener {

@Override
public void onShow(DialogInterface dialog) {
    BottomSheetDialog d = (BottomSheetDialog) dialog;
    View bottomSheet = d.findViewById(R.id.design_bottom_sheet);
    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
}}
