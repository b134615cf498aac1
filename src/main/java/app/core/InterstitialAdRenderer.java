/*
 * Loads and renders interstitial ads through an adapter for one server transaction. loadAd passes
 * the response's settings to the adapter. renderAd wraps the adapter in an ad component and links
 * that component's events and listener.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

public final class InterstitialAdRenderer implements AdapterRenderer {


    public final InterstitialComponentFactory loader;

    public final Context context;

    public InterstitialAdRenderer(Context context, InterstitialComponentFactory loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public final Object renderAd(ServerTransaction transaction, AdResponseConfig response, AdapterHolder holder) {
        InterstitialShowListener showListener = new InterstitialShowListener(response, (InterstitialAdapter) holder.adapter, format.AdFormat.INTERSTITIAL);
        InterstitialAd ad = this.loader.create(new TransactionModule(transaction, response, holder.adapterName), new InterstitialModule(showListener, null));
        // The ad cannot be created without the show listener, but its events exist only after
        // creation, so they are set on the listener right after.
        showListener.events = ad.getEvents();
        ((AdapterCallback) holder.listener).attach(ad.getListener());
        return ad.getAd();
    }

    @Override
    public final void loadAd(ServerTransaction transaction, AdResponseConfig response, AdapterHolder holder) throws AdapterException {
        // The adapter option is applied before loading. Only a RemoteException is reported and
        // wrapped here.
        try {
            ((InterstitialAdapter) holder.adapter).applyOption(response.adapterOption);
            ((InterstitialAdapter) holder.adapter).loadInterstitial(response.responseToken, response.serverParameters.toString(), transaction.request.params.adRequest, new dynamic.ObjectWrapper<>(this.context), new InterstitialLoadCallback(holder), (AdapterListener) holder.listener);
        } catch (RemoteException e) {
            util.ErrorReporter.report();
            throw new AdapterException(e);
        }
    }
}
