/*
 * Builds the ads SDK's single component graph on first request and returns the same object
 * afterwards. getInstance holds the AdsContext class lock for the whole first-time setup. During
 * setup it prepares config and environment, wires five modules into an AdsComponent, starts the
 * registry services and a background worker, and may open the offline signals database. Only after
 * all of that does it publish the component in instance. The abstract getters expose parts of the
 * graph, and loadAd turns a request spec into a LoaderModule for newLoader.
 */
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public abstract class AdsContext implements AdsGraph {
    /**
     * Read and written only inside the class lock in getInstance. It stays null until a setup run
     * finishes, so a setup that throws leaves it null and the next call starts over.
     */
    public static AdsComponent instance;

    public abstract BannerFactory getBannerFactory();
    public abstract SignalCollector getSignalCollector();

    public abstract EventLogger getEventLogger();
    public abstract RequestQueue getRequestQueue();

    public static AdsContext getInstance(Context context, AdapterSource adapterSource, int i) {
        // Created on every call but used only on the first-time path below.
        modules.ExecutorModule executorModule = new modules.ExecutorModule();
        AdsComponent component;
        synchronized (AdsContext.class) {
            component = instance;
            if (component == null) {
                AdsConfig.initialize(context);
                SdkEnvironment environment = SdkEnvironment.get(context);
                VersionInfo versionInfo = environment.versionFor(i);
                environment.setAdapterSource(adapterSource);

                // Initialize AdsContext components
                ContextModuleBuilder moduleBuilder = new ContextModuleBuilder();
                moduleBuilder.versionInfo = versionInfo;
                moduleBuilder.contextRef = new WeakReference<>(context);
                // Falls back to the given context when it has no application context.
                moduleBuilder.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

                ContextModule contextModule = new ContextModule(moduleBuilder);
                CoreModule coreModule = new CoreModule(executorModule);
                modules.EventModule eventModule = new modules.EventModule();
                injection.CacheModule cacheModule = new injection.CacheModule();
                RequestModule requestModule = new RequestModule();

                component = new AdsComponent(contextModule, coreModule, eventModule, cacheModule, requestModule);

                // Initialize SDK
                services.ServiceRegistry registry = services.ServiceRegistry.INSTANCE;
                // These registry calls run in a fixed order, each with the caller's context. The
                // settings store is set up first because the offline signals step below reads its
                // settings.
                registry.settingsStore.init(context, versionInfo);
                registry.lifecycleObserver.attach(context);
                registry.deviceState.attach(context);
                registry.deviceState.refresh(context);
                startup.StartupTasks.run(context);
                registry.sessionTracker.start(context);
                registry.storage.open(context);

                // Initialize other components
                ((util.BackgroundWorker) component.workerProvider.create()).start();
                ContextCache.init(context);

                client.ClientConfig config = client.ClientConfig.instance;
                // The offline store is built only when the first flag is on and the disabled flag
                // is off; for example, both flags true skips it.
                if ((Boolean) config.flags.get(AdsConfig.offlineSignalsFlag)
                        && !(Boolean) config.flags.get(AdsConfig.offlineSignalsDisabledFlag)) {
                    OfflineDatabase database;
                    OfflineSignalsStore store = new OfflineSignalsStore(context, versionInfo, new SignalsClock(new ContextClock(context)),
                            database = new OfflineDatabase(new OfflineDatabaseOpener(context), (TaskExecutor) component.executorProvider.create()),
                            UUID.randomUUID().toString(), (SettingsService) component.settingsProvider.create());
                    boolean enabled = ((util.StoredSettings) registry.settingsStore.getSettings()).isEnabled();
                    try {
                        // A failing startup task is only logged; setup continues and the component
                        // is still published.
                        database.run(new DatabaseStartupTask(store, enabled));
                    } catch (Exception e) {
                        AdLog.error("Error in offline signals database startup: ".concat(String.valueOf(e.getMessage())));
                    }
                }
                // Assigned last, so threads waiting on the lock see either null or a fully set up
                // component.
                instance = component;
            }
        }
        return component;
    }

    public abstract NetworkCache getNetworkCache();

    public abstract AdLoader newLoader(LoaderModule loaderModule);

    public abstract Executor getExecutor();

    public abstract AdStorage getAdStorage();

    public abstract CookieStore getCookieManager();

    public abstract render.WebViewFactory getWebViewFactory();

    public abstract VersionTracker getVersionInfo();

    public abstract InterstitialFactory getInterstitialFactory();

    public abstract ComponentBuilder getTimer();

    public abstract SettingsService getSettings();
    public abstract Clock getClock();

    public abstract ScheduledExecutorService getScheduledExecutor();
    public abstract ConfigStore getConfigStore();

    public abstract SignalSource getSignals();

    /**
     * The int is passed through unchanged into the LoaderModule together with the request spec.
     */
    public final AdLoader loadAd(AdRequestSpec requestSpec, int i) {
        return newLoader(new LoaderModule(requestSpec, i));
    }
}
