/*
 * Receives the result of BillingManager.queryProductDetails and stores the list on the manager
 * whatever the response. It passes the list to the manager's listener only when the response code
 * is 0 and a listener is set.
 */
package app.ads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class PurchaseHistoryListener implements ProductDetailsResponseListener {
    public final BillingManager manager;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> purchaseHistoryRecords) {
        BillingManager billingManager = this.manager;
        // Stored before the code check, so a failed query replaces earlier details.
        billingManager.purchases = purchaseHistoryRecords;
        int i = billingResult.getResponseCode();
        if (i == 0) {
            BillingManager.BillingListener listener = billingManager.listener;
            if (listener != null) {
                listener.onProductDetails(purchaseHistoryRecords);
            }
        }
    }

    public PurchaseHistoryListener(BillingManager manager) {
        this.manager = manager;
    }
}
