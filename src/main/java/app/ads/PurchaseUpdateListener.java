/*
 * Handles purchase updates from the client built in BillingManager. Failures go to the manager's
 * listener as unavailable or error. On code 0 or 7, each purchase's signature is checked by
 * PurchaseVerifier, and valid purchases not yet acknowledged are acknowledged. The listener then
 * receives the full list, including purchases that failed the check.
 */
package app.ads;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.security.PurchaseVerifier;
import app.util.UiUtils;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final BillingManager manager;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        BillingManager.BillingListener listener = manager.listener;
        // With no listener, updates are ignored entirely and no purchase is acknowledged.
        if (listener == null) {
            return;
        }
        int responseCode = billingResult.getResponseCode();
        // && binds before ||, so a null list counts as a failure even with code 0 or 7. For
        // example, code 0 with null purchases calls onBillingError(0).
        if (responseCode != 0 && responseCode != 7 || purchases == null) {
            if (responseCode == 1) {
                listener.onBillingUnavailable();
            } else {
                listener.onBillingError(responseCode);
            }
        } else {
            for (Purchase purchase : purchases) {
                BillingManager billingManager = manager;
                new ArrayList<>().add(purchase);
                String originalJson = purchase.getOriginalJson();
                String signature = purchase.getSignature();
                boolean valid = false;
                // An IOException leaves valid false, so the purchase is treated as invalid.
                try {
                    valid = PurchaseVerifier.verifyPurchase(originalJson, signature);
                } catch (IOException e) {
                }
                // An invalid purchase shows a toast and is skipped here, but it stays in the list
                // passed on below.
                if (!valid) {
                    UiUtils.showPlainToast(billingManager.context, "Error : invalid Purchase");
                    continue;
                }
                // Acknowledge purchases that are not acknowledged yet
                if (!purchase.isAcknowledged() && !UiUtils.isNullOrBlank(purchase.getPurchaseToken())) {
                    String purchaseToken = purchase.getPurchaseToken();
                    AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                    params.setPurchaseToken(purchaseToken);
                    BillingClient billingClient = billingManager.billingClient;
                    AcknowledgePurchaseResponseListener callback = billingManager.callback;
                    // The outcome, failures included, goes to the manager's callback.
                    billingClient.acknowledgePurchase(params.build(), callback);
                }
            }
            manager.listener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    public PurchaseUpdateListener(BillingManager manager) {
        this.manager = manager;
    }
}
