/*
 * Copies AdConfigManager.appContext into AdManager.adContext, then loads an interstitial when that
 * context exists, none is initialized and the network is available.
 */
package app.ads;

import android.content.Context;

import com.android.helpers.ad.AdManager;

import app.util.UiUtils;

public final class ShowAdRunnable implements Runnable {
  @Override
  public void run() {
    Context context = AdConfigManager.appContext;
    AdManager.adContext = context;
    if (context != null && !AdHelper.adInitialized && UiUtils.isNetworkAvailable(context, false)) {
      AdManager.loadInterstitial();
    }

  }
}
