/*
 * Loads and renders banner ads through an adapter for one server transaction. loadAd picks the ad
 * size and calls either the adapter's interscroller load method or its banner load method.
 * renderAd then takes the view the adapter produced and builds a BannerAd component around it,
 * using the response's first size. It binds the view and routes the banner's events and listener
 * back to the adapter. Both methods take the interscroller path only when the interscroller flag
 * is on and the response is marked interscroller.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class BannerAdRenderer implements AdapterRenderer {


    public final Context context;
    public final BannerComponentFactory adRenderer;
    /**
     * Runs the AdapterEventListener callbacks that renderAd registers.
     */
    public final Executor executor;

    public BannerAdRenderer(Context context, BannerComponentFactory adRenderer, Executor executor) {
        this.context = context;
        this.adRenderer = adRenderer;
        this.executor = executor;
    }

    @Override
    public final Object renderAd(final ServerTransaction transaction, final AdResponseConfig response, final AdapterHolder holder) throws AdapterException {
        View view;
        if (((Boolean) client.ClientConfig.instance.flags.get(AdsConfig.interscrollerFlag)).booleanValue() && response.isInterscroller) {
            AdapterWrapper wrapper = (AdapterWrapper) holder.adapter;
            Objects.requireNonNull(wrapper);
            InterscrollerAd interscrollerAd;
            try {
                // Any failure from the adapter, including unchecked ones, is wrapped in an
                // AdapterException.
                interscrollerAd = wrapper.delegate.getInterscrollerAd();
            } catch (Throwable e) {
                throw new AdapterException(e);
            }
            if (interscrollerAd != null) {
                try {
                    view = (View) dynamic.ObjectWrapper.unwrap(interscrollerAd.getView());
                    boolean needsWrapping = interscrollerAd.needsWrapping();
                    if (view == null) {
                        throw new AdapterException(new Exception("BannerAdapterWrapper interscrollerView should not be null"));
                    }
                    if (needsWrapping) {
                        // Wraps the view on AdExecutors.background by chaining
                        // InterscrollerViewTask after an already-complete future. This thread then
                        // blocks in get until the wrapped view is ready; an interruption or a task
                        // failure becomes an AdapterException.
                        concurrent.FutureResult future = FutureUtils.transform(FutureUtils.immediate(null), new InterscrollerViewTask(this, view, response), AdExecutors.background);
                        try {
                            view = (View) ((BaseFuture) future).get();
                        } catch (InterruptedException | ExecutionException e) {
                            throw new AdapterException(e);
                        }
                    }
                } catch (RemoteException e) {
                    throw new AdapterException(e);
                }
            } else {
                // A loaded interscroller ad is expected at this point, so a null one is logged and
                // fails rendering.
                AdLog.error("getInterscrollerAd should not be null after loadInterscrollerAd loaded ad.");
                throw new AdapterException(new Exception("getInterscrollerAd should not be null after loadInterscrollerAd loaded ad."));
            }
        } else {
            AdapterWrapper wrapper = (AdapterWrapper) holder.adapter;
            Objects.requireNonNull(wrapper);
            try {
                view = (View) dynamic.ObjectWrapper.unwrap(wrapper.delegate.getView());
            } catch (Throwable e2) {
                throw new AdapterException(e2);
            }
        }
        BannerComponentFactory factory = this.adRenderer;
        TransactionModule transactionModule = new TransactionModule(transaction, response, holder.adapterName);
        PermissionHelper permissionHelper = new PermissionHelper((AdapterWrapper) holder.adapter);
        // Only the first size is used, so the response must carry at least one.
        SizeSpec sizeSpec = (SizeSpec) response.sizes.get(0);
        BannerAd bannerAd = factory.create(transactionModule, new BannerViewModule(view, null, permissionHelper, sizeSpec));
        ((ViewBinder) ((BannerComponent) bannerAd).viewBinderProvider.create()).bind(view);
        EventDispatcher dispatcher = bannerAd.getEvents();
        // Adapter events are delivered on this renderer's executor rather than on the caller's
        // thread.
        dispatcher.addListener(new AdapterEventListener((AdapterWrapper) holder.adapter), this.executor);
        ((AdapterCallback) holder.listener).attach(bannerAd.getListener());
        return bannerAd.getAd();
    }

    @Override
    public final void loadAd(ServerTransaction transaction, AdResponseConfig response, AdapterHolder holder) throws AdapterException {
        client.AdSizeParcel requested = transaction.request.params.adSize;
        client.AdSizeParcel adSize;
        // Size rules are checked in order, and a fluid request wins over interscroller. For
        // example, a fluid request of 320 by 0 keeps width 320, height 0 and fluidHeight 0 even
        // when the response is interscroller. Otherwise the size comes from the response's size
        // list.
        if (requested.fluid) {
            format.AdDimensions dimensions = new format.AdDimensions(requested.width, requested.height);
            dimensions.fluid = true;
            dimensions.fluidHeight = requested.height;
            adSize = new client.AdSizeParcel(this.context, dimensions);
        } else if (((Boolean) client.ClientConfig.instance.flags.get(AdsConfig.interscrollerFlag)).booleanValue() && response.isInterscroller) {
            format.AdDimensions dimensions = new format.AdDimensions(requested.width, requested.height);
            dimensions.inline = true;
            dimensions.inlineHeight = requested.height;
            adSize = new client.AdSizeParcel(this.context, dimensions);
        } else {
            adSize = sizing.AdSizes.fromSizes(this.context, response.sizes);
        }
        // Which load call runs depends only on the interscroller test. A fluid interscroller
        // request therefore gets fluid dimensions but still goes to loadInterscrollerAd.
        if (((Boolean) client.ClientConfig.instance.flags.get(AdsConfig.interscrollerFlag)).booleanValue() && response.isInterscroller) {
            AdapterWrapper wrapper = (AdapterWrapper) holder.adapter;
            Context context = this.context;
            client.AdRequestParcel adRequest = transaction.request.params.adRequest;
            String string = response.serverParameters.toString();
            String extras = util.ExtrasSerializer.serialize(response.mediationExtras);
            AdapterListener listener = (AdapterListener) holder.listener;
            Objects.requireNonNull(wrapper);
            try {
                wrapper.delegate.loadInterscrollerAd(new dynamic.ObjectWrapper<>(context), adSize, adRequest, string, extras, listener);
                // Returns right after the interscroller load so the banner load below does not
                // also start.
                return;
            } catch (Throwable e) {
                throw new AdapterException(e);
            }
        }
        AdapterWrapper wrapper = (AdapterWrapper) holder.adapter;
        Context context = this.context;
        client.AdRequestParcel adRequest = transaction.request.params.adRequest;
        String string = response.serverParameters.toString();
        String extras = util.ExtrasSerializer.serialize(response.mediationExtras);
        AdapterListener listener = (AdapterListener) holder.listener;
        Objects.requireNonNull(wrapper);
        try {
            wrapper.delegate.loadBannerAd(new dynamic.ObjectWrapper<>(context), adSize, adRequest, string, extras, listener);
        } catch (Throwable e2) {
            throw new AdapterException(e2);
        }
    }
}
