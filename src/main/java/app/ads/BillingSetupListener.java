/*
 * Handles the billing client's setup result. On response code 0 (OK), it marks the BillingManager
 * ready, records the code and runs the optional success Runnable. Other codes and service
 * disconnects change nothing.
 */
package app.ads;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {
  public final void onBillingSetupFinished(BillingResult responseCode) {
    int code = responseCode.getResponseCode();
    if (code == 0) {
      manager.isReady = true;
      manager.status = code;
      if (onSuccess != null) {
        onSuccess.run();
      }
    }
  }

  public final void onBillingServiceDisconnected() {
  }

  public final BillingManager manager;
  public final Runnable onSuccess;

  public BillingSetupListener(BillingManager manager, Runnable onSuccess) {
    this.manager = manager;
    this.onSuccess = onSuccess;
  }
}
