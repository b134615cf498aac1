/*
 * Passes billing events from BillingManager into MediaPagerActivity state and the remove-ads
 * preferences. Product details replace the activity's pendingItems. A purchase update with
 * response code 0 goes to handlePurchases, while other codes and billing errors clear remove-ads.
 * Once connected, a set pendingFlag triggers one consume of in-app purchases. The list passed to
 * onPurchasesConsumed then resets the stored subscription time and re-grants remove-ads only for
 * purchases that carry the gallery_remove_ads product.
 */
package app.listeners;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.fragment.ToolsFragment;
import com.android.wegallery.MediaPagerActivity;

import app.ads.BillingManager;
import app.draw.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BillingEventListener implements BillingManager.BillingListener {
    public final MediaPagerActivity activity;

    public BillingEventListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetails(List<ProductDetails> list) {
        // Clearing and then adding keeps the same list object while replacing all of its contents.
        this.activity.pendingItems.clear();
        this.activity.pendingItems.addAll(list);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Objects.toString(list);
        // Code 0 is the billing library's OK response; any other code takes the clearRemoveAds
        // branch.
        int tag = billingResult.getResponseCode();
        if (tag != 0) {
            MediaPagerActivity.clearRemoveAds(this.activity);
        } else if (tag == 7 || tag == 0) {
            MediaPagerActivity.handlePurchases(this.activity, list);
        }
    }

    @Override
    public final void onBillingError(int errorCode) {
        TextUtils.isEmpty(" " + errorCode);
        MediaPagerActivity.clearRemoveAds(this.activity);
    }

    @Override
    public final void onBillingUnavailable() {
    }

    @Override
    public final void onBillingConnected() {
        MediaPagerActivity mediaPagerActivity = this.activity;
        if (mediaPagerActivity.pendingFlag) {
            mediaPagerActivity.dialogHelper.consumePurchase("inapp");
            // pendingFlag is cleared after the consume call, so a later reconnect does not consume
            // a second time.
            this.activity.pendingFlag = false;
        }

    }

    @Override
    public final void onPurchasesConsumed(List list) {
        this.activity.pendingList = list;
        // A null list is still stored as pendingList but leaves the preferences untouched.
        if (list != null) {
            ArrayList<String> skuList = new ArrayList();
            skuList.add("gallery_remove_ads");
            this.activity.dialogHelper.queryProductDetails();
            // Reset the stored subscription before re-reading the owned purchases
            AppPreferences preferences = this.activity.preferences;
            preferences.putLongPref("mSubscribedTime", 0L);
            preferences.editor.commit();
            preferences.removeAdsFlag();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    List<String> skuPurchased = ((Purchase) list.get(i)).getProducts();
                    skuPurchased.toString();

                    for (int j = 0; j < skuPurchased.size(); j++) {
                        String sku = skuPurchased.get(j);
                        // A purchase can list several products, and each one is checked. A match
                        // stores that purchase's time, so when several purchases match, the last
                        // one in the list wins.
                        if (skuPurchased.get(j).equals("gallery_remove_ads")) {
                            if (this.activity.preferences == null) {
                                this.activity.preferences = new AppPreferences(this.activity);
                            }

                            this.activity.preferences.putBooleanPref("removeAds", true);
                            this.activity.preferences.putLongPref("mSubscribedTime", ((Purchase) list.get(i)).getPurchaseTime());
                            this.activity.preferences.removeAdsFlag();
                            ToolsFragment toolsFragment = ToolsFragment.instance;
                            // When no instance is set, only the preferences change.
                            if (toolsFragment != null) {
                                toolsFragment.hideAds();
                            }
                        }
                    }
                }
            }
        }

    }
}
