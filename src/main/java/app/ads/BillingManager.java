/*
 * Connects to the Play Billing client, looks up the "gallery_remove_ads" product and starts its
 * checkout. queryProductDetails hands its result to PurchaseHistoryListener, which stores the list
 * in the purchases field. launchPurchaseFlow reads that field, so it does nothing until a query
 * has returned details. Purchase updates go through PurchaseUpdateListener, which verifies and
 * acknowledges purchases before reporting to BillingListener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps one billing client for the single in-app product "gallery_remove_ads". The constructor
 * starts the connection at once, and results reach BillingListener and the acknowledge callback
 * given here.
 */
public final class BillingManager {

    /**
     * launchPurchaseFlow casts this to Activity. With any other context, the cast fails and ends
     * in that method's catch block.
     */
    public Context context;
    public BillingClient billingClient;
    /**
     * Optional. Every shown callback site checks it for null before calling it.
     */
    public BillingListener listener;
    /**
     * Passed unchanged to acknowledgePurchase by PurchaseUpdateListener.
     */
    public AcknowledgePurchaseResponseListener callback;
    public boolean isReady;
    public int status;

    /**
     * Product details from the latest query. PurchaseHistoryListener sets this even when the query
     * failed.
     */
    public List<ProductDetails> purchases;

    /**
     * A null context throws IllegalArgumentException before any billing client is built.
     */
    public BillingManager(Context context, BillingListener listener, AcknowledgePurchaseResponseListener _callback) {
        this.context = context;
        PurchaseUpdateListener purchaseUpdateListener = new PurchaseUpdateListener(this);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // enablePendingPurchases lets the client report purchases still awaiting payment. Every
        // purchase update reaches the PurchaseUpdateListener set here.
        this.billingClient = BillingClient.newBuilder(context).setListener(purchaseUpdateListener).enablePendingPurchases().build();

        this.listener = listener;
        callback = _callback;

        BillingReleaseRunnable billingRunnable = new BillingReleaseRunnable(this);
        BillingSetupListener billingSetupListener = new BillingSetupListener(this, billingRunnable);
        // The setup result reaches the setup listener later, once the connection is made.
        this.billingClient.startConnection(billingSetupListener);
    }

    /**
     * Callbacks from the billing helpers. PurchaseUpdateListener calls onBillingUnavailable for
     * response code 1 and onBillingError for other failing codes.
     */
    public interface BillingListener {
        void onBillingConnected();
        void onBillingError(int errorCode);
        void onBillingUnavailable();
        void onProductDetails(List<ProductDetails> purchases);
        void onPurchasesConsumed(List purchaseList);
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
    }

    /**
     * Despite its name, this queries the owned purchases of the given product type ("inapp" or
     * "subs"). The listener hears only about successful queries (response 0).
     */
    public final void consumePurchase(final String purchaseToken) {
        BillingClient billingClient = this.billingClient;
        PurchasesResponseListener consumeResponseListener = new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0) {
                    BillingManager.BillingListener listener = BillingManager.this.listener;
                    if (listener != null) {
                        listener.onPurchasesConsumed(purchaseList);
                    }
                }
            }
        };
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(purchaseToken).build(), consumeResponseListener);
    }

    /**
     * Queries the one "inapp" product. The params builder checks that the list is non-empty and
     * that all products except "play_pass_subs" share one type. Every result ends in
     * PurchaseHistoryListener, with an empty list on failure.
     */
    public final void queryProductDetails() {
        ArrayList<QueryProductDetailsParams.Product> arrayList = new ArrayList<>();
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductId("gallery_remove_ads");
        productBuilder.setProductType("inapp");
        // The list holds a single entry, so the query covers only this one product.
        arrayList.add(productBuilder.build());
        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        paramsBuilder.setProductList(arrayList);
        QueryProductDetailsParams productDetailsParams = paramsBuilder.build();
        BillingClient client = this.billingClient;
        final PurchaseHistoryListener historyListener = new PurchaseHistoryListener(this);
        client.queryProductDetailsAsync(productDetailsParams, historyListener);
    }

    /**
     * Starts checkout for each stored entry whose id is "gallery_remove_ads", using a one-item
     * flow built from its details. Nothing happens while purchases is null or empty. Any exception
     * is printed and swallowed.
     */
    public final void launchPurchaseFlow() {
        try {
            List<ProductDetails> productList = purchases;
            if (productList != null && productList.size() != 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (purchases.get(i).getProductId().equals("gallery_remove_ads")) {
                        BillingFlowParams.ProductDetailsParams[] paramsArray = new BillingFlowParams.ProductDetailsParams[1];
                        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        ProductDetails productDetails = purchases.get(i);
                        paramsBuilder.setProductDetails(productDetails);
                        // When these one-time offer details are absent, the params are built with
                        // no offer token.
                        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                            paramsBuilder.setOfferToken(productDetails.getOneTimePurchaseOfferDetails().getOfferToken());
                        }
                        paramsArray[0] = paramsBuilder.build();
                        List<BillingFlowParams.ProductDetailsParams> paramsList = Arrays.asList(paramsArray);
                        BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                        flowBuilder.setProductDetailsParamsList(new ArrayList<>(paramsList));
                        BillingFlowParams flowParams = flowBuilder.build();
                        billingClient.launchBillingFlow((Activity) context, flowParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
