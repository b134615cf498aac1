// Stand-in for Google Mobile Ads (AdMob): status handed to the initialization listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
