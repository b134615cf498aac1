// Stand-in for Google Mobile Ads (AdMob): told when MobileAds.initialize finishes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
