package c5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.AdConfigManager;
import app.util.UiUtils;

/**
 * Registered by AdConfigManager.initAds while offline; once the network is back, it runs the
 * remote-config fetch that was skipped (initAds does nothing once initialized).
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UiUtils.isNetworkAvailable(context, false)) {
            AdConfigManager.initAds(context.getApplicationContext(), null);
        }
    }
}
