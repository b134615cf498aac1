package app.draw;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the shared ads instance and registers an InitCallback to run when it is ready.
 */
public final class AdsInitializer implements Runnable {

    public final Context context;

    public AdsInitializer(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        InitCallback initCallback = new InitCallback();
        // A null context throws out of run().
        MobileAds.initialize(context, initCallback);
    }
}
