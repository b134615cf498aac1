/*
 * Produces signals for an ad response asynchronously. generateSignals chains a SignalLoadTask onto
 * an already-complete future on the stored executor. A SignalCompletion listener then runs on the
 * same executor when the task finishes. shouldUse enables this only when the response has extras
 * with a payload.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SignalGenerator implements RenderStrategy {
    public final AdRequestQueue adLoader;
    public final VersionInfo clock;
    public final Context context;
    public final Executor executor;
    public final ResultListener listener;
    public final RenderComponent scheduler;
    public final SignalsProvider signalsProvider;
    public final MediationConfig config;
    public final boolean flagEnabled;


    public SignalGenerator(Context context, VersionInfo versionInfo, AdRequestQueue requestQueue, Executor executor, RenderComponent renderComponent, SignalsProvider signalsProvider, MediationConfig mediationConfig, ResultListener resultListener) {
        this.context = context;
        this.adLoader = requestQueue;
        this.scheduler = renderComponent;
        this.executor = executor;
        this.clock = versionInfo;
        this.signalsProvider = signalsProvider;
        this.config = mediationConfig;
        // Read once here, so a later change to the flag does not reach this instance.
        this.flagEnabled = (Boolean) client.ClientConfig.instance.flags.get(AdsConfig.signalGeneratorFlag);
        this.listener = resultListener;
    }

    @Override
    public final concurrent.FutureResult generateSignals(ServerTransaction transaction, AdResponseConfig response) {
        // One PendingSignals is shared by the load task and the completion listener of this call.
        PendingSignals pending = new PendingSignals();
        concurrent.FutureResult future = FutureUtils.transform(FutureUtils.immediate(null), new SignalLoadTask(this, response, transaction, pending), this.executor);
        SignalCompletion completion = new SignalCompletion(pending, 0);
        Executor executor = this.executor;
        ((BaseFuture) future).addListener(completion, executor);
        return future;
    }

    @Override
    public final boolean shouldUse(ServerTransaction transaction, AdResponseConfig response) {
        ExtrasHolder extras = response.mediationExtras;
        // False when either the extras or their payload is null.
        return (extras == null || extras.payload == null) ? false : true;
    }
}
