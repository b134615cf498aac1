/*
 * Builds an overlay presenter future. It fills the shared rl0 state with the request, params and a
 * new ll0, adds clientInfo and dataHolder when their AdsConfig flags are on, then runs a qc0
 * builder from appSettings that wraps that state in sl0 and uses viewFactory.
 */
package app.core;

import android.os.Bundle;

public final class OverlayPresenterFactory extends jc1 {
    public final qa0 appSettings;
    public final rl0 presenterState;
    public final yo0 viewFactory;
    public final ur1 clientInfo;
    public final tc1 trackerFactory;
    public final w91 dataHolder;

    public OverlayPresenterFactory(
            qa0 appSettings,
            rl0 presenterState,
            yo0 viewFactory,
            ur1 clientInfo,
            tc1 trackerFactory,
            w91 dataHolder
    ) {
        this.appSettings = appSettings;
        this.presenterState = presenterState;
        this.viewFactory = viewFactory;
        this.clientInfo = clientInfo;
        this.trackerFactory = trackerFactory;
        this.dataHolder = dataHolder;
    }

    @Override
    public final ee.a_2 buildOverlayPresenter(
            as1 adRequest,
            Bundle params,
            jr1 requestConfig,
            tr1 displayConfig
    ) {
        // The same rl0 instance is reused on every call, so the writes here replace the previous
        // call's values. Fields d and f are only ever assigned, so when their flags are off they
        // keep whatever an earlier call stored.
        rl0 presenter = this.presenterState;
        presenter.b = adRequest;
        presenter.c = params;
        presenter.e = new ll0(displayConfig, requestConfig, this.trackerFactory);

        // clientInfo is copied only when the V2 flag is true and clientInfo is non-null.
        if ((Boolean) ja.r.d.c.a(AdsConfig.V2) && this.clientInfo != null) {
            this.presenterState.d = this.clientInfo;
        }
        if ((Boolean) ja.r.d.c.a(AdsConfig.W2)) {
            this.presenterState.f = this.dataHolder;
        }

        qc0 builder = this.appSettings.i();
        builder.e = new sl0(this.presenterState);
        builder.d = this.viewFactory;
        // f() then b() yields the uj0 component, and its own c() result is passed back to its b().
        uj0 component = builder.f().b();
        return component.b(component.c());
    }
}
