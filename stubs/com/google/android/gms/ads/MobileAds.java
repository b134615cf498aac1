// Stand-in for Google Mobile Ads (AdMob): initialization finishes at once (there is no ad server); app volume is kept.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static float appVolume = 1.0f;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
