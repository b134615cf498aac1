/*
 * Builds a new Player on each get() call, pulling its dependencies from injected providers and
 * from the shared events.EventFactory instance. Each call fetches fresh values from the context,
 * loader, dm, callback, connection and cache providers, so whether Players share those objects
 * depends on the providers. The config provider is not read through get() and must be a
 * ClientConfigProvider.
 */
package app.core;

import android.content.Context;

public final class PlayerFactory implements Factory {
    public final Provider configProvider;
    public final Provider cacheProvider;
    public final Provider callbackProvider;
    public final Provider contextProvider;
    public final Provider connectionProvider;
    public final Provider loaderProvider;
    public final Provider dmProvider;
    public final Provider eventProvider;

    /**
     * The parameter order differs from both the field order and the Player argument order, so
     * callers must pass the providers in exactly this sequence.
     */
    public PlayerFactory(Provider contextProvider, Provider loaderProvider, Provider dmProvider, Provider configProvider, Provider eventProvider, Provider callbackProvider, Provider connectionProvider, Provider cacheProvider) {
        this.contextProvider = contextProvider;
        this.loaderProvider = loaderProvider;
        this.dmProvider = dmProvider;
        this.configProvider = configProvider;
        this.eventProvider = eventProvider;
        this.callbackProvider = callbackProvider;
        this.connectionProvider = connectionProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {
        Context contextPlayer = (Context) contextProvider.get();
        LoadController loadControl = (LoadController) loaderProvider.get();
        BandwidthController bwController = (BandwidthController) dmProvider.get();
        // The config provider hands out its value directly rather than through get().
        ClientConfig clientConfig = ((ClientConfigProvider) configProvider).getClientConfig();
        events.EventFactory eventFactory = events.EventFactory.getInstance();
        EventDispatcher eventDispatcher = (EventDispatcher) callbackProvider.get();
        ConnectionManager connectionManager = (ConnectionManager) connectionProvider.get();
        CacheEvictor cacheEvictor = (CacheEvictor) cacheProvider.get();

        return new Player(contextPlayer, loadControl, bwController, clientConfig, eventFactory, eventDispatcher, connectionManager, cacheEvictor);
    }
}
