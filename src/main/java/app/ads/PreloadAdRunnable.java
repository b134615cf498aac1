/*
 * While the app is at least STARTED, sets AdManager's ad unit id from getSecondAdId and loads an
 * interstitial if none is initialized and the network is up.
 */
package app.ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.helpers.ad.AdManager;

import app.util.UiUtils;

public final class PreloadAdRunnable implements Runnable {
  @Override
  public void run() {
    if (ProcessLifecycleOwner
        .get()
        .getLifecycle()
        .getCurrentState()
        .isAtLeast(
            Lifecycle
                .State
                .STARTED)) {
      AdManager.adUnitId =
          AdConfigManager.getSecondAdId(AdManager.adContext);

      if (AdManager.adContext != null
          && !AdHelper.adInitialized
          && UiUtils.isNetworkAvailable(AdManager.adContext, false)) {
        AdManager.loadInterstitial();
      }
    }

    // Runs whether or not a load happened; passing null removes every pending callback and message
    // on uiHandler.
    if (AdManager.uiHandler != null) {
      AdManager.uiHandler.removeCallbacksAndMessages(null);
    }
  }
}
