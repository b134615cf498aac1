package app.ads;

public final class BillingSetupListener implements i4.e_2 {
  public final void a(com.android.billingclient.api.c_2 responseCode) {
    int code = responseCode.a;
    // Only response code 0 marks the manager ready and runs onSuccess; any other code changes
    // nothing.
    if (code == 0) {
      manager.isReady = true;
      manager.serviceState = code;
      if (onSuccess != null) {
        onSuccess.run();
      }
    }
  }

  public final BillingManager manager;
  public final Runnable onSuccess;

  public BillingSetupListener(BillingManager manager, Runnable onSuccess) {
    this.manager = manager;
    this.onSuccess = onSuccess;
  }
}
