/*
 * Shows an ad overlay. It resolves the presenter (a by0) from presenterFuture, optionally swaps in
 * a newly created web view wired to the presenter's handlers, gathers tracker and request flags
 * into ia.j_2 settings, and launches an AdOverlayInfoParcel through cc.a1_2.g. Constructor fields
 * are never reassigned; each showOverlay call works only on locals.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class AdOverlayLauncher implements pr0 {
    public final Context context;
    public final py0 webViewFactory;
    public final as1 adRequest;
    public final b50 displayConfig;
    public final jr1 requestConfig;
    public final ee.a_2 presenterFuture;
    public final d90 webViewProvider;
    public final mr viewTracker;
    public final boolean trackingEnabled;
    public final d91 overlayListener;

    public AdOverlayLauncher(
            Context context,
            py0 webViewFactory,
            as1 adRequest,
            b50 displayConfig,
            jr1 requestConfig,
            ee.a_2 presenterFuture,
            d90 webViewProvider,
            mr viewTracker,
            boolean trackingEnabled,
            d91 overlayListener
    ) {
        this.context = context;
        this.webViewFactory = webViewFactory;
        this.adRequest = adRequest;
        this.displayConfig = displayConfig;
        this.requestConfig = requestConfig;
        this.presenterFuture = presenterFuture;
        this.webViewProvider = webViewProvider;
        this.viewTracker = viewTracker;
        this.trackingEnabled = trackingEnabled;
        this.overlayListener = overlayListener;
    }

    @Override
    public final void showOverlay(boolean overlayFlag, Context context, lm0 adListener) {
        // Resolved through m82.q on every call. When the presenter is an AdComponent,
        // getConfigSource, getRequestHandler and getAdBridge resolve its jobQueue, notifyHolder
        // and jobProvider.
        by0 presenter = (by0) m82.q(this.presenterFuture);
        d90 overlayWebView = this.webViewProvider;
        try {
            // A replacement web view is made only when webViewProvider.B() and the AdsConfig.B0
            // flag are both true. Otherwise the launch uses webViewProvider as is.
            if (this.webViewProvider.B() && (Boolean) ja.r.d.c.a(AdsConfig.B0)) {
                overlayWebView = this.webViewFactory.a(this.adRequest.e, null, null);
                p90 webView = (p90) overlayWebView;
                webView.v0("/reward", new as(presenter.getConfigSource()));
                ty0 loadListener = new ty0();
                // When trackingEnabled is false, the request handler receives null instead of
                // viewTracker.
                presenter.getRequestHandler().a(overlayWebView, true, this.trackingEnabled ? this.viewTracker : null);
                ((i90) webView.X()).z = new od1(loadListener, overlayWebView);
                ((i90) webView.X()).A = new ou2(overlayWebView);
                webView.b0(this.requestConfig.t.b, this.requestConfig.t.a);
            }
        } catch (l90 error) {
            y40.d("", error);
            return;
        }

        overlayWebView.z0(true);
        boolean attachListener = false;
        // The && short-circuits, so viewTracker is not called when tracking is off. In that case
        // isMuted and hasDisplayFocus are false and audioVolume is 0.0f.
        boolean isMuted = this.trackingEnabled && this.viewTracker.c(false);
        // Uses the stored context, while the launch below uses the context argument.
        boolean deviceLocked = la.u1_2.e(this.context);
        boolean hasDisplayFocus = this.trackingEnabled && this.viewTracker.b();
        float audioVolume = this.trackingEnabled ? this.viewTracker.a() : 0.0f;
        boolean isLastInterval = this.requestConfig.P;
        boolean isGoogleGenerated = this.requestConfig.Q;
        ia.j_2 overlaySettings = new ia.j_2(isMuted, deviceLocked, hasDisplayFocus, audioVolume, overlayFlag, isLastInterval, isGoogleGenerated);
        // e() runs before the parcel is built. A null adListener is skipped here but is still
        // passed into the parcel as null.
        if (adListener != null) {
            adListener.e();
        }

        int orientation = this.requestConfig.R;
        b50 verticalSize = this.displayConfig;
        String backgroundColor = this.requestConfig.C;
        String serverDescription = this.requestConfig.t.b;
        String serverCode = this.requestConfig.t.a;
        String incentiveUrl = this.adRequest.f;
        if (this.requestConfig.j0) {
            attachListener = true;
        }

        // The overlay listener is attached only when requestConfig.j0 is true; otherwise the
        // parcel gets null.
        d91 overlayCallback = attachListener ? this.overlayListener : null;

        AdOverlayInfoParcel parcel = new AdOverlayInfoParcel(presenter.getAdBridge(), overlayWebView, orientation, verticalSize, backgroundColor, overlaySettings, serverDescription, serverCode, incentiveUrl, adListener, overlayCallback);

        cc.a1_2.g(context, parcel, true);
    }
}
