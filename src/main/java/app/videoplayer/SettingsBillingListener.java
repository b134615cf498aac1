/*
 * Feeds billing events into the settings screen. Product details replace the fragment's list. A
 * purchase update either resets the remove-ads state or passes the purchases to the fragment, and
 * errors reset it. A consumed-purchase list drives the remove-ads preference, a product-details
 * query and subscription handling.
 */
package app.videoplayer;

import android.text.TextUtils;
import android.view.View;

import app.ads.BillingManager;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.android.fragment.SettingsFragment;
import app.draw.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SettingsBillingListener implements BillingManager.BillingListener {
    public final SettingsFragment fragment;

    public SettingsBillingListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onProductDetails(List<ProductDetails> list) {
        // Cleared first so the list holds only the products from the latest query.
        this.fragment.builderList.clear();
        this.fragment.builderList.addAll(list);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Objects.toString(list);
        int i = billingResult.getResponseCode();
        // Any response code other than 0, the billing library's OK, resets the remove-ads state;
        // only code 0 goes on to purchase handling.
        if (i != 0) {
            SettingsFragment.resetRemoveAds(this.fragment);
        } else if (i == 7 || i == 0) {
            SettingsFragment.handlePurchases(this.fragment, list);
        }
    }

    @Override
    public final void onBillingError(int i) {
        TextUtils.isEmpty(" == " + i);
        SettingsFragment.resetRemoveAds(this.fragment);
    }

    @Override
    public final void onBillingUnavailable() {
    }

    @Override
    public final void onBillingConnected() {
        // If the fragment marked billing as unavailable earlier, the consume of "inapp" purchases
        // is issued now that a connection exists. The flag is then cleared so the consume is not
        // repeated on the next connection.
        if (this.fragment.billingUnavailable) {
            this.fragment.billingManager.consumePurchase("inapp");
            this.fragment.billingUnavailable = false;
        }
    }

    @Override
    public final void onPurchasesConsumed(List list) {
        this.fragment.purchases = list;
        // The preferences object may not exist yet when this callback arrives, so it is built from
        // the fragment's context, which requires the fragment to be attached.
        if (this.fragment.preferences == null) {
            this.fragment.preferences = new AppPreferences(this.fragment.requireContext());
        }
        try {
            List list2 = this.fragment.purchases;
            if (list2 != null) {
                // An empty purchase list means nothing is owned, so ads are turned back on and the
                // remove-ads card is shown again. A null list skips all of this step.
                if (list2.isEmpty()) {
                    this.fragment.preferences.putBooleanPref("removeAds", false);
                    if (this.fragment.mCardRemoveAds != null) {
                        this.fragment.mCardRemoveAds.setVisibility(View.VISIBLE);
                    }
                }
                new ArrayList().add("gallery_remove_ads");
                if (this.fragment.billingManager != null) {
                    this.fragment.billingManager.queryProductDetails();
                }
                SettingsFragment.handleSubscriptionPurchases(this.fragment, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
