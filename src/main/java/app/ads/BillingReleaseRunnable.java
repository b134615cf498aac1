/*
 * Runnable that tells the BillingManager's listener that billing is connected, and does nothing
 * when no listener is set.
 */
package app.ads;

public final class BillingReleaseRunnable implements Runnable {
  @Override
  public void run() {
    if (manager.listener != null) {
      manager.listener.onBillingConnected();
    }

  }

  public final BillingManager manager;

  public BillingReleaseRunnable(BillingManager manager) {
    this.manager = manager;
  }
}
