/*
 * Decides from preference flags and shared static state whether a banner or native ad may be shown
 * and, if so, requests it with the Google Mobile Ads library and puts its view into the caller's
 * container. Both paths read the SharedPreferences file named after the package. While
 * App.sessionCount is at most the ad_free_ssn_for_newusr value, they switch to the new-user flags.
 * A native request goes from showNativeAd through an AdLoader to NativeAdListener, which caches
 * the ad and calls populateNativeAdView, while BannerAdListener toggles the card and records
 * clicks.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;

import com.android.wegallery.App;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.draw.AppPreferences;

import app.util.UiUtils;

public final class AdHelper {

    /**
     * Card from the latest showNativeAd call; BannerAdListener shows it on load and hides it on
     * failure, so an earlier request's events act on the newest card.
     */
    public static CardView cardView;
    /**
     * Last native ad delivered to NativeAdListener; showNativeAd binds it again instead of
     * requesting a new one until it is clicked.
     */
    public static NativeAd cachedNativeAd;
    /**
     * Set on click by BannerAdListener and cleared when a new native ad arrives; while true,
     * showNativeAd requests a fresh ad instead of reusing the cache.
     */
    public static boolean nativeAdClicked = false;
    /**
     * Set by showBannerAd; while it stays true, both showBannerAd and showNativeAd hide their
     * views and return without loading.
     */
    public static boolean adInitialized = false;

    /**
     * Builds a request with default builder settings; the banner and native loaders both use it.
     */
    public static AdRequest createAdRequest() {
        List<String> testDeviceIds = new ArrayList();
        List<String> deviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        testDeviceIds.clear();
        if (deviceIds != null) {
            testDeviceIds.addAll(deviceIds);
        }
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        return adRequestBuilder.build();
    }
    public static void showBannerAd(final Context context, final LinearLayout container, String adId, String placement) {
        TextUtils.isEmpty("==isAdsFree=" + adInitialized);
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
        prefs.edit();
        boolean showBanner = prefs.getBoolean("show_banner", false);
        TextUtils.isEmpty("==showBanner=" + showBanner);
        // A non-blank value is parsed as a session limit: with "3" and sessionCount 2,
        // show_banner_newusr (or show_editor_banner_newusr for EditorBnr) replaces show_banner. A
        // non-numeric value makes parseInt throw NumberFormatException.
        String adFreeSsnForNewUser = prefs.getString("ad_free_ssn_for_newusr", "");
        if (!UiUtils.isNullOrBlank(adFreeSsnForNewUser)) {
            if (App.sessionCount <= Integer.parseInt(adFreeSsnForNewUser)) {
                // The placement match ignores case, so "editorbnr" also selects the editor flag.
                if ( !UiUtils.isNullOrBlank(placement) && placement.equalsIgnoreCase("EditorBnr")) {
                    showBanner = prefs.getBoolean("show_editor_banner_newusr", false);
                } else {
                    showBanner = prefs.getBoolean("show_banner_newusr", false);
                }
            }
        }

        // The flag is always set here, so the banner below is never loaded.
        if (App.database == null) App.database = new AppPreferences(context);
        App.database.removeAdsFlag();
        adInitialized = true;

        TextUtils.isEmpty("==showBanner==11=" + showBanner);
        if (adInitialized || !showBanner || !UiUtils.isNetworkAvailable(context, false)) {
            // Removing the children as well as hiding the container keeps a banner from an earlier
            // call out of the layout.
            container.removeAllViews();
            container.setVisibility(View.GONE);
            return;
        }

        final AdView adView = new AdView(context);
        // The banner has the fixed standard BANNER size and the caller's ad unit id.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);

        adView.loadAd(createAdRequest());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Success sets App.isDarkTheme false and failure below sets it true, each before
                // calling saveLastFailureState, the same as in BannerAdListener.
                App.isDarkTheme = false;
                UiUtils.saveLastFailureState(context);

                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                App.isDarkTheme = true;
                UiUtils.saveLastFailureState(context);

                loadAdError.toString();
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores cardView1 in the shared field before any check, so later listener events toggle this
     * card even when this call returns early.
     */
    public static void showNativeAd(final Context context, FrameLayout container, CardView cardView1) {
        cardView = cardView1;
        Objects.toString(context);
        Objects.toString(container);
        Objects.toString(cardView1);

        // An unusable activity makes the method return before anything is hidden or loaded.
        if (UiUtils.isActivityUnusable(context)) return;

        if (!UiUtils.isNetworkAvailable(context, false) || adInitialized) {
            if (cardView != null) cardView.setVisibility(View.GONE);
            if (container != null) container.setVisibility(View.GONE);
            return;
        }
        // The null check on container comes after the network and adInitialized branch, which
        // null-checks each view itself.
        if (container == null) {
            Objects.toString(container);
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
        prefs.edit();
        boolean showNative = prefs.getBoolean("show_native", false);
        TextUtils.isEmpty("==showNative=" + showNative);

        String adFreeSsnForNewUser = prefs.getString("ad_free_ssn_for_newusr", "");
        TextUtils.isEmpty("==adFreSsn4NewUser=" + adFreeSsnForNewUser + " ==curSessionCnt== " + App.sessionCount);

        // Unlike the banner path, the override needs a count above zero: "0" keeps show_native,
        // while "2" with sessionCount 1 reads show_native_newusr.
        if (!UiUtils.isNullOrBlank(adFreeSsnForNewUser)
                && Integer.parseInt(adFreeSsnForNewUser) > 0) {
            if (App.sessionCount <= Integer.parseInt(adFreeSsnForNewUser)) {
                showNative = prefs.getBoolean("show_native_newusr", false);
            }
        }
        TextUtils.isEmpty("==showNative=22==" + showNative);
        // When native ads are off, only the card is hidden and the container keeps its visibility.
        if (!showNative) {
            if (cardView != null) cardView.setVisibility(View.GONE);
            return;
        }

        // The cast requires callers to pass an Activity; any other Context throws
        // ClassCastException.
        Activity activity = (Activity) context;
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified_card, null);
        // A cached ad is reused across calls until it is clicked; after a click a new ad is
        // requested.
        if (cachedNativeAd != null && !nativeAdClicked) {
            populateNativeAdView(cachedNativeAd, adView, container);
        } else {
            if (!UiUtils.isNetworkAvailable(context, false) || adInitialized) {
                return;
            }
            if (!UiUtils.isActivityUnusable(context)) {
                if (adView == null) {
                    adView = (NativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.ad_unified_card, null);
                }
                NativeAdView finalNativeAdView = adView;
                FrameLayout finalContainer = container;
                // The native ad unit id comes from the stored Admob_Native preference through
                // AdConfigManager, not from a parameter.
                String AD_UNIT_ID = AdConfigManager.getPrefString(context, "Admob_Native");
                AdLoader.Builder builder = new AdLoader.Builder(context, AD_UNIT_ID);
                NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener = new NativeAdListener(finalNativeAdView, finalContainer);
                builder.forNativeAd(onNativeAdLoadedListener);
                VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
                // Video assets in native ads start muted.
                optionsBuilder.setStartMuted(true);
                VideoOptions options = optionsBuilder.build();
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(options).build());
                // BannerAdListener gets this loader's load, failure and click events, while
                // NativeAdListener receives the ad itself.
                builder.withAdListener(new BannerAdListener(context, container)).build().loadAd(createAdRequest());
            }
        }
    }

    /**
     * Binds each asset of nativeAd to its view in the ad_unified_card layout and hides views whose
     * asset is null, then makes the ad view the container's only child. A null adView is inflated
     * here, which needs the container's context to be an Activity.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, FrameLayout container) {
        if (container == null) {
            return;
        }
        if (adView == null) {
            Activity activity = (Activity) container.getContext();
            adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(R.layout.ad_unified_card, null);
        }

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Headline, icon, price and store views are null-checked before use, but body,
        // call-to-action and advertiser views are dereferenced directly, so the layout must
        // provide those ids.
        if (adView.getHeadlineView() != null) {
            if (nativeAd.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.GONE);
            } else {
                ((TextView) adView.getHeadlineView()).setText("" + nativeAd.getHeadline());
                adView.getHeadlineView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getBodyView()).setText("" + nativeAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getCallToActionView()).setText("" + nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        NativeAd.Image icon = nativeAd.getIcon();


        if (adView.getIconView() != null) {
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        // A null advertiser leaves the view visible with the text it already holds.
        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }


        // The ad is registered after all asset views are assigned, so the view knows which of them
        // belong to this ad.
        adView.setNativeAd(nativeAd);

        // Clearing first keeps a single ad view in the container across repeated calls.
        container.removeAllViews();
        container.addView(adView);
    }


}
