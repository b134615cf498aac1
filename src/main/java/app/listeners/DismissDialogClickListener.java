/*
 * Click listener that dismisses the AndroidX AppCompat AlertDialog it was built with. This is a
 * different type from the framework dialog, so the two listeners are not interchangeable.
 */
package app.listeners;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public DismissDialogClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
