/*
 * Completion listener for MobileAds.initialize, as passed by AdsInitializer: it sets
 * AdsSettings.initialized and sets the app's ad volume to half, 0.5 on a 0 to 1 scale.
 */
package app.draw;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import config.AdsSettings;

public final class InitCallback implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdsSettings.initialized = true;
        float f = 0.5f;
        MobileAds.setAppVolume(f);
    }
}
