/*
 * Handles the remove-ads button. When a listener is present, it clears adRemoved so that dismissal
 * keeps the viewer open and starts the purchase flow through the viewer's billing manager. It then
 * closes the sheet in every case.
 */
package app.dialogs;

import android.view.View;

import app.ads.BillingManager;
import app.listeners.MediaPagerCallback2;

public final class RemoveAdClickListener implements View.OnClickListener {
    public final NoAdsDialog dialog;
    public RemoveAdClickListener(NoAdsDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            NoAdsDialog.adRemoved = false;
            // Requires callback to be a MediaPagerCallback2. If dialogHelper is null, no
            // purchase starts.
            BillingManager billingManager = ((MediaPagerCallback2) dialog.callback).activity.dialogHelper;
            if (billingManager != null) {
                billingManager.launchPurchaseFlow();
            }
        }
        dialog.dismiss();

    }
}
