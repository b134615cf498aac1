package app.ads;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import i4.v_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.security.PurchaseVerifier;
import app.util.UiUtils;

/**
 * Handles purchase updates. It verifies each purchase, acknowledges unacknowledged ones, then
 * forwards the whole batch.
 */
public final class PurchaseUpdateListener implements i4.h_2 {
    public final BillingManager manager;

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult, List<Purchase> purchases) {
        BillingManager.BillingListener listener = manager.listener;
        // Without a listener, purchases are neither verified nor acknowledged.
        if (listener == null) {
            return;
        }
        int responseCode = billingResult.a;
        // Codes 0 and 7 (ITEM_ALREADY_OWNED) with a non-null list count as success. Code 1 goes to
        // onBillingUnavailable, and every other failure goes to onBillingError with the raw code.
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
                String originalJson = purchase.a;
                String signature = purchase.b;
                boolean valid = false;
                try {
                    // An IOException leaves valid false, so that purchase is treated as invalid
                    // and is not acknowledged.
                    valid = PurchaseVerifier.verifyPurchase(originalJson, signature);
                } catch (IOException e) {
                }
                if (!valid) {
                    UiUtils.showPlainToast(billingManager.context, "Error : invalid Purchase");
                    continue;
                }
                // Acknowledge purchases that are not acknowledged yet
                if (!purchase.c.optBoolean("acknowledged", true) && !UiUtils.isNullOrBlank(purchase.c())) {
                    String purchaseToken = purchase.c();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    i4.a_2 params = new i4.a_2();
                    params.a = purchaseToken;
                    com.android.billingclient.api.a_2 billingClient = billingManager.billingClient;
                    i4.b_2 callback = billingManager.callback;
                    i4.m_2 logger;
                    int reason;
                    com.android.billingclient.api.c_2 result;
                    // Immediate failures log reasons 2 (not connected), 26 (empty token) or 27
                    // (feature unsupported) and go to callback.b once per purchase.
                    if (!billingClient.a()) {
                        logger = billingClient.f;
                        reason = 2;
                        result = com.android.billingclient.api.f_2.j;
                    } else if (TextUtils.isEmpty(params.a)) {
                        Log.isLoggable("BillingClient", 5);
                        logger = billingClient.f;
                        reason = 26;
                        result = com.android.billingclient.api.f_2.g;
                    } else {
                        if (billingClient.l) {
                            i4.u_2 task = new i4.u_2(billingClient, params, callback, 0);
                            v_2 timeoutRunnable = new v_2(billingClient, callback, 0);
                            if (billingClient.g(task, 30000L, timeoutRunnable, billingClient.c()) == null) {
                                com.android.billingclient.api.c_2 timeoutResult = billingClient.e();
                                billingClient.f.b(fd.e_2.x(25, 3, timeoutResult));
                                callback.b(timeoutResult);
                            }
                            // Skips the shared log and callback below, which are only for failures
                            // that happen before the task is handed off.
                            continue;
                        }
                        logger = billingClient.f;
                        reason = 27;
                        result = com.android.billingclient.api.f_2.b;
                    }
                    logger.b(fd.e_2.x(reason, 3, result));
                    callback.b(result);
                }
            }
            // Receives the full list, including purchases that failed verification.
            manager.listener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    public PurchaseUpdateListener(BillingManager manager) {
        this.manager = manager;
    }
}
