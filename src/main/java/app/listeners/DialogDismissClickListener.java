/*
 * Click listener that dismisses the framework android.app.AlertDialog it was built with.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
