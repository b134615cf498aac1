package app.ads;

import java.util.List;

/**
 * Receives the product-details query result for a BillingManager.
 */
public final class PurchaseHistoryListener implements i4.f_2 {
    public final BillingManager manager;

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult, List<com.android.billingclient.api.d_2> purchaseHistoryRecords) {
        // The manager's list is replaced on every result, failures included, so a failed query
        // leaves it empty. The listener is told only on response 0.
        BillingManager billingManager = this.manager;
        billingManager.purchases = purchaseHistoryRecords;
        int i = billingResult.a;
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
