/*
 * Receives the load, failure and click events of the native ad loader built in
 * AdHelper.showNativeAd. On load it shows the shared AdHelper.cardView; on failure it hides that
 * card and its container. Both outcomes set App.isDarkTheme and then call
 * UiUtils.saveLastFailureState. A click sets AdHelper.nativeAdClicked, so the next showNativeAd
 * requests a new ad.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.android.wegallery.App;

import java.util.Objects;

import app.util.UiUtils;

public final class BannerAdListener extends AdListener {
    public final Context context;
    public final FrameLayout container;

    public BannerAdListener(Context context1, FrameLayout container1) {
        this.context = context1;
        this.container = container1;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Objects.toString(loadAdError);
        App.isDarkTheme = true;
        UiUtils.saveLastFailureState(context);

        if (container != null) {
            container.setVisibility(View.GONE);
        }
        // The static card is the one from the latest showNativeAd call, which may differ from the
        // card that belongs to this container.
        if (AdHelper.cardView != null) {
            AdHelper.cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        App.isDarkTheme = false;
        UiUtils.saveLastFailureState(context);
        if (AdHelper.cardView != null) {
            AdHelper.cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdClicked() {
        AdHelper.nativeAdClicked = true;
    }
}
