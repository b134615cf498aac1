// Stand-in for Google Play Billing, which can't be used here: a client whose store lists the products asked for but sells
// nothing: a purchase flow ends as cancelled (unpaid) and no purchase is owned. Only a test's own call
// to setTestPurchase() makes a purchase exist, which the flow then returns and queries list.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private static Purchase testPurchase;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** Test hook: the purchase the stand-in store then reports as bought and owned (null: none). */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public static Builder newBuilder(Context context) {
        if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing connects to the Play Store here: setup always succeeds on the next main-looper turn,
     * and onBillingServiceDisconnected is never called.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
            return;
        }
        final List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            list.add(new ProductDetails(p.productId, p.productType));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), list));
    }

    /**
     * No purchase screen is shown, and the activity and params are never read; the outcome is
     * posted to the main looper.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        final Purchase bought = testPurchase;
        mainHandler.post(() -> {
            if (bought != null) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(bought));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
            return;
        }
        final List<Purchase> owned = new ArrayList<>();
        // Subscription queries always come back empty in this stub.
        if (testPurchase != null && "inapp".equals(params.productType)) owned.add(testPurchase);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    /**
     * The purchase token in params is never read, so any acknowledgement gets OK while connected;
     * Play, by contrast, checks the token against the user's purchases.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }
}
