package app.draw;

import android.os.RemoteException;

import config.AdsSettings;
import eb.o_2;
import ha.b_2;
import ja.u2_2;
import app.core.y40;

/**
 * Runs when ads initialization finishes. It marks AdsSettings.initialized before anything that can
 * fail.
 */
public final class InitCallback implements b_2 {

    @Override
    public final void a() {
        AdsSettings.initialized = true;
        u2_2 ads = u2_2.c();
        float f = 0.5f;
        synchronized (ads.e) {
            o_2.k(ads.f != null, "MobileAds.initialize() must be called prior to setting the app volume.");
            try {
                // A RemoteException is only logged and leaves AdsSettings.initialized true.
                ads.f.K0(f);
            } catch (RemoteException e) {
                y40.d("Unable to set app volume.", e);
            }
        }
    }
}
