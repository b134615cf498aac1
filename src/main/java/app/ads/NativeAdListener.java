/*
 * Receives the loaded native ad and caches it in AdHelper with the click flag cleared. It then
 * binds the ad into the inflated view and container that were captured when the loader was built.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdView adView;
    public final FrameLayout container;

    public NativeAdListener(NativeAdView adView1, FrameLayout container1) {
        this.adView = adView1;
        this.container = container1;
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd nativeAd) {
        AdHelper.cachedNativeAd = nativeAd;
        AdHelper.nativeAdClicked = false;
        AdHelper.populateNativeAdView(nativeAd, adView, container);
    }

}
