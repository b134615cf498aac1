package app.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import i4.b0_2;
import i4.q_2;
import i4.r;
import i4.s_2;
import i4.t_2;
import i4.y;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ue.c0_2;

import xb.d4_2;
import xb.j4_2;
import xb.u_2;

/**
 * Wraps one billing client for the single in-app product "gallery_remove_ads". The constructor
 * starts the connection at once, and results reach BillingListener and the i4.b_2 callback given
 * here.
 */
public final class BillingManager {

    public Context context;
    public com.android.billingclient.api.a_2 billingClient;
    public BillingListener listener;
    public i4.b_2 callback;
    public boolean isReady;
    public int status;

    public List<com.android.billingclient.api.d_2> purchases;

    /**
     * The context must be non-null, or an IllegalArgumentException is thrown before any client is
     * built. launchPurchaseFlow casts it to Activity, so pass an Activity if purchases are to be
     * launched.
     */
    public BillingManager(Context context, BillingListener listener, i4.b_2 _callback) {
        this.context = context;
        PurchaseUpdateListener purchaseUpdateListener = new PurchaseUpdateListener(this);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new com.android.billingclient.api.a_2(context, purchaseUpdateListener);

        this.listener = listener;
        callback = _callback;

        BillingReleaseRunnable billingRunnable = new BillingReleaseRunnable(this);
        BillingSetupListener billingSetupListener = new BillingSetupListener(this, billingRunnable);
        com.android.billingclient.api.a_2 billingClient = this.billingClient;
        com.android.billingclient.api.c_2 result;
        i4.m_2 logger;
        // An already valid connection is reported straight to the setup listener without binding
        // again.
        if (billingClient.a()) {
            u_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            logger = billingClient.f;
            result = com.android.billingclient.api.f_2.i;
            logger.d(fd.e_2.z(6));
            billingSetupListener.a(result);
            return;
        }
        int reason = 1;
        // The state is set to 1 below just before binding starts, so 1 here means an earlier setup
        // has not finished. This call reports a result and returns rather than binding twice.
        if (billingClient.a == 1) {
            Log.isLoggable("BillingClient", 5);
            logger = billingClient.f;
            reason = 37;
            result = com.android.billingclient.api.f_2.d;
            logger.b(fd.e_2.x(reason, 6, result));
            billingSetupListener.a(result);
            return;
        }
        // State 3 also ends setup here with its own result and no bind attempt.
        if (billingClient.a == 3) {
            Log.isLoggable("BillingClient", 5);
            logger = billingClient.f;
            reason = 38;
            result = com.android.billingclient.api.f_2.j;
            logger.b(fd.e_2.x(reason, 6, result));
            billingSetupListener.a(result);
            return;
        }
        // Set before the receiver is registered and the bind starts, so a second constructor call
        // made meanwhile takes the early return above.
        billingClient.a = 1;

        r receiver = billingClient.d;
        // Both purchase actions are registered before binding, so broadcasts arriving right after
        // the connection are not missed.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        q_2 registrar = (q_2) receiver.b;
        Context context2 = (Context) receiver.a;
        registrar.a(context2, intentFilter);

        u_2.d("BillingClient", "Starting in-app billing setup.");
        // The connection object has to exist before bindService, which receives it and later
        // delivers the setup outcome through it.
        billingClient.h = new i4.l_2(billingClient, billingSetupListener);

        // Only the first service resolved inside the Play Store package is used. A match with
        // another package or no class name logs reason 40. A null serviceInfo keeps reason 1.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> intentServices = billingClient.e.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (intentServices != null && !intentServices.isEmpty()) {
            ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                if (!"com.android.vending".equals(packageName) || className == null) {
                    Log.isLoggable("BillingClient", 5);
                    reason = 40;
                } else {
                    ComponentName componentName = new ComponentName(packageName, className);
                    Intent vendingIntent = new Intent(serviceIntent);
                    vendingIntent.setComponent(componentName);
                    vendingIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                    // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns here, and
                    // the setup result arrives later through the connection, not from this call.
                    if (billingClient.e.bindService(vendingIntent, billingClient.h, 1)) {
                        u_2.d("BillingClient", "Service was bonded successfully.");
                        return;
                    }
                    Log.isLoggable("BillingClient", 5);
                    // bindService returned false.
                    reason = 39;
                }
            }
        } else {
            // No service answers the bind intent on this device.
            reason = 41;
        }
        // Resetting the state to 0 lets a later call try setup again.
        billingClient.a = 0;

        u_2.d("BillingClient", "Billing service unavailable on device.");
        logger = billingClient.f;
        result = com.android.billingclient.api.f_2.c;
        logger.b(fd.e_2.x(reason, 6, result));
        billingSetupListener.a(result);
    }

    public interface BillingListener {
        void onBillingConnected();
        void onBillingError(int errorCode);
        void onBillingUnavailable();
        void onProductDetails(List<com.android.billingclient.api.d_2> purchases);
        void onPurchasesConsumed(List purchaseList);
        void onPurchasesUpdated(com.android.billingclient.api.c_2 billingResult, List<Purchase> purchases);
    }

    /**
     * The listener hears only about successful consumes (response 0). The not-connected,
     * empty-token and failed-start branches log reasons 2, 50 and 25 and pass an empty list to the
     * local callback, which then does nothing.
     */
    public final void consumePurchase(final String purchaseToken) {
        com.android.billingclient.api.a_2 billingClient = this.billingClient;
        i4.g_2 consumeResponseListener = new i4.g_2() {
            @Override
            public final void a(com.android.billingclient.api.c_2 billingResult, List<Purchase> purchaseList) {
                int responseCode = billingResult.a;
                if (responseCode == 0) {
                    BillingManager.BillingListener listener = BillingManager.this.listener;
                    if (listener != null) {
                        listener.onPurchasesConsumed(purchaseList);
                    }
                }
            }
        };
        i4.m_2 logger;
        com.android.billingclient.api.c_2 result;
        if (!billingClient.a()) {
            logger = billingClient.f;
            result = com.android.billingclient.api.f_2.j;
            logger.b(fd.e_2.x(2, 9, result));
            consumeResponseListener.a(result, xb.b_2.x);
            return;
        }
        boolean isEmptyToken = TextUtils.isEmpty(purchaseToken);
        if (!isEmptyToken) {
            b0_2 task = new b0_2(billingClient, purchaseToken, consumeResponseListener);
            y timeoutRunnable = new y(billingClient, consumeResponseListener, 0);
            if (billingClient.g(task, 30000L, timeoutRunnable, billingClient.c()) == null) {
                com.android.billingclient.api.c_2 timeoutResult = billingClient.e();
                logger = billingClient.f;
                logger.b(fd.e_2.x(25, 9, timeoutResult));
                consumeResponseListener.a(timeoutResult, xb.b_2.x);
            }
        } else {
            Log.isLoggable("BillingClient", 5);
            logger = billingClient.f;
            result = com.android.billingclient.api.f_2.e;
            logger.b(fd.e_2.x(50, 9, result));
            consumeResponseListener.a(result, xb.b_2.x);
        }
    }

    /**
     * Queries the one "inapp" product. The checks mirror the params builder: the list must be
     * non-empty, and all products except "play_pass_subs" must share one type. Every path ends in
     * PurchaseHistoryListener, with an empty list on failure.
     */
    public final void queryProductDetails() {
        ArrayList<com.android.billingclient.api.e_2.b_2> arrayList = new ArrayList<>();
        com.android.billingclient.api.e_2.b_2.a_2 productBuilder = new com.android.billingclient.api.e_2.b_2.a_2();
        productBuilder.a = "gallery_remove_ads";
        productBuilder.b = "inapp";
        arrayList.add(new com.android.billingclient.api.e_2.b_2(productBuilder));
        com.android.billingclient.api.e_2.a_2 paramsBuilder = new com.android.billingclient.api.e_2.a_2();
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet hashSet = new HashSet();
        for (com.android.billingclient.api.e_2.b_2 product : arrayList) {
            if (!"play_pass_subs".equals(product.b)) {
                hashSet.add(product.b);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.a = j4_2.u(arrayList);
        com.android.billingclient.api.e_2 productDetailsParams = new com.android.billingclient.api.e_2(paramsBuilder);
        com.android.billingclient.api.a_2 client = this.billingClient;
        final PurchaseHistoryListener historyListener = new PurchaseHistoryListener(this);
        i4.m_2 logger;
        com.android.billingclient.api.c_2 result;
        if (client.a()) {
            // Without this client feature the query fails at once with reason 20 and an empty
            // list.
            if (client.p) {
                t_2 historyRunnable = new t_2(client, historyListener);
                s_2 task = new s_2(client, productDetailsParams, historyListener);
                if (client.g(task, 30000L, historyRunnable, client.c()) == null) {
                    result = client.e();
                    logger = client.f;
                    logger.b(fd.e_2.x(25, 7, result));
                    historyListener.a(result, new ArrayList<>());
                }
            } else {
                Log.isLoggable("BillingClient", 5);
                logger = client.f;
                result = com.android.billingclient.api.f_2.o;
                logger.b(fd.e_2.x(20, 7, result));
                historyListener.a(result, new ArrayList<>());
            }
        } else {
            logger = client.f;
            result = com.android.billingclient.api.f_2.j;
            logger.b(fd.e_2.x(2, 7, result));
            historyListener.a(result, new ArrayList<>());
        }
    }

    /**
     * Needs queryProductDetails to have filled purchases first. With a null or empty list nothing
     * happens. Any exception, including a context that is not an Activity, is only printed.
     */
    public final void launchPurchaseFlow() {
        try {
            List<com.android.billingclient.api.d_2> productList = purchases;
            if (productList != null && productList.size() != 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (purchases.get(i).c.equals("gallery_remove_ads")) {
                        com.android.billingclient.api.b_2.b_3[] paramsArray = new com.android.billingclient.api.b_2.b_3[1];
                        com.android.billingclient.api.b_2.b_3.a_2 paramsBuilder = new com.android.billingclient.api.b_2.b_3.a_2();
                        com.android.billingclient.api.d_2 productDetails = purchases.get(i);
                        paramsBuilder.a = productDetails;
                        // The offer token is copied only when the product details carry one.
                        if (productDetails.a() != null) {
                            paramsBuilder.b = productDetails.a().a;
                        }
                        d4_2.c(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                        d4_2.c(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
                        paramsArray[0] = new com.android.billingclient.api.b_2.b_3(paramsBuilder);
                        c0_2 paramsList = new c0_2<>(Arrays.asList(paramsArray));
                        com.android.billingclient.api.b_2.a_2 flowBuilder = new com.android.billingclient.api.b_2.a_2();
                        flowBuilder.a = new ArrayList<>(paramsList);
                        com.android.billingclient.api.b_2 flowParams = flowBuilder.a();
                        billingClient.b((Activity) context, flowParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
