/*
 * A click listener that closes the AlertDialog it was given; the rotate tip dialog in
 * MediaPagerActivity attaches it to its okay button.
 */
package com.android.wegallery;

import android.app.AlertDialog;
import android.view.View;

public final class MediaPagerActivity$DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MediaPagerActivity$DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
