package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * The acknowledge callback SettingsFragment hands to its BillingManager. The settings screen acts
 * on the purchase list itself, so the acknowledge outcome needs no further step.
 */
public final class BillingHelper implements AcknowledgePurchaseResponseListener {
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
