package app.ads;

import androidx.lifecycle.t_2;

import com.android.helpers.ad.AdManager;

import app.util.UiUtils;

/**
 * Picks the ad unit through getSecondAdId before loading. Afterwards it clears every pending
 * uiHandler message, whether or not the STARTED check passed.
 */
public final class PreloadAdRunnable implements Runnable {
  @Override
  public void run() {
    if (t_2
        .B
        .y
        .b
        .e(
            androidx.lifecycle.g_2
                .c_2
                .STARTED)) {
      AdManager.adUnitId =
          AdConfigManager.getSecondAdId(AdManager.adContext);

      if (AdManager.adContext != null
          && !AdHelper.adInitialized
          && UiUtils.isNetworkAvailable(AdManager.adContext, false)) {
        AdManager.loadInterstitial();
      }
    }

    if (AdManager.uiHandler != null) {
      AdManager.uiHandler.removeCallbacksAndMessages(null);
    }
  }
}
