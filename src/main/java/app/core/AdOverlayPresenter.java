/*
 * Builds and launches an ad overlay. show takes the finished ad component from a completer and
 * marks the listener active. It then gathers visibility readings and device support into
 * OverlayOptions, and packs them with the config's orientation, package name, source title and id,
 * the ad URL and an optional request builder into an AdOverlayInfoParcel. Every input apart from
 * the show arguments comes from fields fixed in the constructor.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import ads.AdsServices;
import ads.OverlayOptions;
import common.OverlayLauncher;
import device.DeviceChecks;
import futures.Completer;

public final class AdOverlayPresenter implements OverlayPresenter {
    public final OverlaySettings settings;
    public final Context context;
    /**
     * Read in show through FutureUtils.getDone and cast to AdComponent, whose logger goes into the
     * parcel.
     */
    public final Completer callbackRef;
    public final OverlayListener listener;
    public final AdInfo info;
    public final AdConfig adConfig;
    public final VisibilityMonitor visibilityMonitor;
    public final boolean isEnabled;
    public final OverlayMonitor overlayRef;

    public AdOverlayPresenter(Context context, OverlaySettings settings, Completer callbackRef, AdConfig adConfig, OverlayListener listener, AdInfo info, boolean isEnabled, VisibilityMonitor visibilityMonitor, OverlayMonitor overlayRef) {
        this.context = context;
        this.settings = settings;
        this.callbackRef = callbackRef;
        this.adConfig = adConfig;
        this.listener = listener;
        this.info = info;
        this.visibilityMonitor = visibilityMonitor;
        this.isEnabled = isEnabled;
        this.overlayRef = overlayRef;
    }

    @Override
    public final void show(boolean showCloseButton, Context context, RequestBuilder requestBuilder) {
        AdComponent feature = (AdComponent)FutureUtils.getDone(this.callbackRef);
        this.listener.setActive(true);
        // With isEnabled false, the three monitor readings default to false, false and 0.0F, so a
        // disabled presenter reports an unseen overlay with zero ratio.
        boolean monitorCheck = this.isEnabled ? this.visibilityMonitor.check(false) : false;
        DeviceChecks deviceChecks = AdsServices.current.deviceChecks;
        // Support is checked against the constructor's context, while the overlay is launched with
        // the context passed to show.
        boolean supported = DeviceChecks.isSupported(this.context);
        boolean monitorVisible = this.isEnabled ? this.visibilityMonitor.isVisible() : false;
        float monitorRatio = this.isEnabled ? this.visibilityMonitor.ratio() : 0.0F;
        boolean overlayFlag = this.adConfig.overlayFlag;
        OverlayOptions params = new OverlayOptions(monitorCheck, supported, monitorVisible, monitorRatio, showCloseButton, overlayFlag, false);
        // The builder may be null; it is prepared before the parcel is built and then passed into
        // the parcel as it is.
        if (requestBuilder != null) {
            requestBuilder.prepare();
        }

        EventLogger logger = feature.getLogger();
        OverlayListener listener = this.listener;
        AdConfig adConfig = this.adConfig;
        int overlayOrientation = adConfig.orientation;
        OverlaySettings settings = this.settings;
        String packageName = adConfig.packageName;
        AdSource adSource = adConfig.source;
        String adTitle = adSource.title;
        String adId = adSource.id;
        String adUrl = this.info.url;
        // The overlay monitor is attached only when the config asks for it; otherwise the parcel
        // gets null.
        OverlayMonitor monitor = adConfig.attachMonitor ? this.overlayRef : null;
        AdOverlayInfoParcel adData = new AdOverlayInfoParcel(logger, listener, overlayOrientation, settings, packageName, params, adTitle, adId, adUrl, requestBuilder, monitor);
        OverlayLauncher.launch(context, adData, true);
    }

}
