/*
 * Builds, in its constructor, the graph of providers for one ad session from an app component, a
 * platform component, session parameters and feature flags, and exposes the finished providers
 * through getters. Most providers are factories wrapped by Memoizer.cached, and several are fed by
 * SetBinding groups that join listeners from the platform component with listeners built here.
 * createSession pulls from these providers and from both parent components to assemble a request
 * pipeline, an error handler set, a settings handler set and the overlay objects from the flags
 * into a Session. Because later factories take earlier fields as inputs, the assignment order
 * follows those dependencies.
 */
package app.core;

import android.content.Context;

import common.Checks;
import common.ConfigDefaults;
import common.Dispatchers;
import common.KeyDefaults;
import common.StorageFactory;
import common.TimerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

// Wires the per-session providers and the listener sets they consume.
public final class ComponentGraph extends AdComponent {
    /**
     * App-wide sources such as executor, time, context and version modules, passed into many
     * factories and read directly in createSession for the notifier and the SDK state.
     */
    public final AppComponent appComponent;
    /**
     * Platform-level sources and the platform's own listener sets, which each SetBinding below
     * joins with listeners built in this class; createSession also reads its request config, flag,
     * model id, handler, key options and context sources.
     */
    public final PlatformComponent platformComponent;
    public final androidx.compose.ui.platform.i_2 platformHelper = new androidx.compose.ui.platform.i_2();
    public final androidx.compose.ui.platform.h_2 platformState;
    /**
     * Read directly in createSession for the target, ad config, placement id and endpoint, and
     * wrapped by the params, metadata, config and info modules for the factories.
     */
    public final SessionParams sessionParams;
    /**
     * Supplies createSession's overlay listener, overlay presenter and behavior set, and is handed
     * to the flag, behavior, display, logger and executor listeners built in the constructor.
     */
    public final FeatureFlags featureFlags;
    public final common.StateHolder stateHolder;
    public final OperationTracker operationTracker;
    /**
     * Shared wrapper over sessionParams, passed into most session-level factories from
     * contextBinding through contextAds.
     */
    public final SessionParamsModule paramsModule;
    public final InstanceSource contextBinding;
    public final InstanceSource screenBridge;
    public final InstanceSource settingsReader;
    public final InstanceSource paramsReader;
    public final InstanceSource versionReader;
    public final InstanceSource contextReader;
    public final InstanceSource mergedSettings;
    public final InstanceSource assembledConfig;
    public final InstanceSource configScreenListener;
    public final FlagsReader flagsReader;
    public final FlagsAdapter flagsAdapter;
    public final FlagsListener flagsListener;
    public final SetBinding screenListeners;
    public final InstanceSource screenProvider;
    /**
     * One storage provider shared by the widget, navigation, view, UI state, extension, settings
     * and request storage entries.
     */
    public final InstanceSource storageProvider;
    public final InstanceSource storageWidget;
    public final SessionMetadataModule metadataModule;
    public final SessionConfigModule configModule;
    public final InstanceSource contextHolder;
    public final InstanceSource timerProvider;
    public final InstanceSource clockBinding;
    public final InstanceSource sessionSignals;
    public final ScreenBindingFactory flagsBinding;
    /**
     * Ad loader shared by the widget, navigation, UI state, layout and request listeners named
     * after it.
     */
    public final InstanceSource adLoader;
    public final LoaderListenerFactory loaderWidget;
    public final InstanceSource idBinding;
    public final IdWidgetListener idWidgetListener;
    /**
     * Paired with storeLoader in loaderNavigation, loaderUiState, historyBridge and loaderRequest;
     * each of these takes the cache loader first, and three of them put Dispatchers.shared between
     * the two loaders.
     */
    public final InstanceSource cacheLoader;
    public final InstanceSource storeLoader;
    public final InstanceSource loaderNavigation;
    public final InstanceSource storageNavigation;
    public final InstanceSource storageView;
    public final SetBinding viewListeners;
    public final InstanceSource viewObserver;
    public final ViewNavigationListener viewNavigationListener;
    public final LoaderNavigationListener adLoaderNavigationListener;
    public final InstanceSource configNavigation;
    public final InstanceSource flagsContext;
    public final FlagsNavigationListener flagsNavigationListener;
    public final SetBinding navigationListeners;
    public final InstanceSource navigationProvider;
    public final SessionInfoModule infoModule;
    /**
     * Built from the finished navigationProvider, so the navigation set is complete before any
     * behavior listener exists; the widget, history, request and load behavior listeners and
     * createSession all draw on it.
     */
    public final InstanceSource behaviorSource;
    public final BehaviorWidgetListener behaviorWidgetListener;
    public final DisplayReader displayReader;
    public final FlagsDisplayHelper displayHelper;
    public final InstanceSource displayBinding;
    public final DisplayWidgetListener displayWidgetListener;
    public final SetBinding widgetListeners;
    public final InstanceSource widgetManagerProvider;
    public final InstanceSource loaderUiState;
    public final InstanceSource storageUiState;
    public final AdLoaderUiStateListener adLoaderUiStateListener;
    public final SetBinding uiStateListeners;
    public final InstanceSource uiStateProvider;
    public final InstanceSource pluginBinding;
    public final PluginListener pluginListener;
    public final SetBinding pluginListeners;
    public final InstanceSource pluginsProvider;
    public final InstanceSource storageExtension;
    public final SetBinding extensionListeners;
    public final InstanceSource extensionPointProvider;
    public final InstanceSource screenLayout;
    public final AdLoaderLayoutListener adLoaderLayoutListener;
    public final FlagsLayoutListener flagsLayoutListener;
    public final DisplayLayoutListener displayLayoutListener;
    public final SetBinding layoutListeners;
    public final InstanceSource layoutProvider;
    public final InstanceSource interceptorProvider;
    public final InterceptorSettingsListener interceptorSettingsListener;
    public final InstanceSource storageSettings;
    public final InstanceSource configSettings;
    public final FlagsSettingsListener flagsSettingsListener;
    public final SetBinding settingsListeners;
    public final InstanceSource settingsProvider;
    public final SetBinding renderListeners;
    public final InstanceSource renderQueueProvider;
    public final InstanceSource historyBridge;
    public final BehaviorHistoryListener behaviorHistoryListener;
    public final SetBinding historyListeners;
    public final InstanceSource historyProvider;
    public final InstanceSource storageRequest;
    public final AdLoaderRequestListener adLoaderRequestListener;
    public final BehaviorRequestListener behaviorRequestListener;
    public final InstanceSource configWatcher;
    public final ConfigWatcherRequestListener configWatcherRequestListener;
    public final SetBinding requestListeners;
    public final RequestListenerGroup requestListenerGroup;
    public final InstanceSource loaderRequest;
    public final SetBinding loaderRequests;
    public final InstanceSource requestBuilderProvider;
    public final InstanceSource screenHolder;
    public final ScreenLoggerListener screenLoggerListener;
    public final ConfigWatcherLoggerListener configWatcherLoggerListener;
    public final SetBinding loggerListeners;
    public final InstanceSource loggerGroup;
    public final InstanceSource eventLoggerProvider;
    public final InstanceSource configLoad;
    public final BehaviorLoadListener behaviorLoadListener;
    public final SetBinding loadListeners;
    public final InstanceSource loadTracker;
    public final InstanceSource contextAds;
    public final InstanceSource adsBinding;
    public final ExecutorResourceListener resourceListener;
    public final SetBinding resourceListeners;
    public final InstanceSource resourceProvider;
    /**
     * Assigned last because it takes nineteen inputs, including the UI state, widget manager,
     * settings, load tracker, assembled config, ads and extension point providers, which must all
     * exist first.
     */
    public final InstanceSource analyticsProvider;

    @Override
    public final UiState getUiState() {
        // Each getter casts its provider's result to the type the overridden method returns; a
        // provider producing another type fails here with ClassCastException.
        return (UiState)this.uiStateProvider.get();
    }

    @Override
    public final Navigation getNavigation() {
        return (Navigation)this.navigationProvider.get();
    }

    @Override
    public final Screen getScreen() {
        return (Screen)this.screenProvider.get();
    }

    @Override
    public final Plugins getPlugins() {
        return (Plugins)this.pluginsProvider.get();
    }

    @Override
    public final DeviceInfo createDeviceInfo() {
        // Takes ten values in the same order as createLayoutInfo: nine from this graph's providers
        // and the key options from the platform component.
        return new DeviceInfo((UiState)this.uiStateProvider.get(), (ExtensionPoint)this.extensionPointProvider.get(), (Navigation)this.navigationProvider.get(), (WidgetManager)this.widgetManagerProvider.get(), (Layout)this.layoutProvider.get(), (KeyOptions)this.platformComponent.keyOptionsSource.get(), (Settings)this.settingsProvider.get(), (RenderQueue)this.renderQueueProvider.get(), (History)this.historyProvider.get(), (RequestBuilder)this.requestBuilderProvider.get());
    }

    @Override
    public final LayoutInfo createLayoutInfo() {
        // The argument list is identical to createDeviceInfo's, value for value, so the two stay
        // in step when a provider is added or removed.
        return new LayoutInfo((UiState)this.uiStateProvider.get(), (ExtensionPoint)this.extensionPointProvider.get(), (Navigation)this.navigationProvider.get(), (WidgetManager)this.widgetManagerProvider.get(), (Layout)this.layoutProvider.get(), (KeyOptions)this.platformComponent.keyOptionsSource.get(), (Settings)this.settingsProvider.get(), (RenderQueue)this.renderQueueProvider.get(), (History)this.historyProvider.get(), (RequestBuilder)this.requestBuilderProvider.get());
    }

    @Override
    public final Settings getSettings() {
        return (Settings)this.settingsProvider.get();
    }

    @Override
    public final Session createSession() {
        // Target and ad config are checked before use; the ad config field is read again below for
        // the request, so both reads see the same sessionParams value.
        RequestTarget config = this.sessionParams.target;
        Checks.checkNotNull(config);
        AdConfig metadata = this.sessionParams.adConfig;
        Checks.checkNotNull(metadata);
        Screen screen = (Screen)this.screenProvider.get();
        Layout layout = (Layout)this.layoutProvider.get();
        // Network info comes from the platform's request config, the same object that supplies the
        // default event handlers below.
        NetworkInfo network = this.platformComponent.requestConfig.network;
        AdConfig source = this.sessionParams.adConfig;
        Checks.checkNotNull(source);
        String placementId = this.sessionParams.placementId;
        FlagFlow boolFlow = (FlagFlow)this.platformComponent.flagSource.get();
        Endpoint endpoint = this.sessionParams.endpoint();
        String modelId = (String)this.platformComponent.modelIdSource.get();
        // The request combines the session's ad config and placement id with the platform's flag
        // flow and model id and the session endpoint.
        AdRequest request = new AdRequest(source, placementId, boolFlow, endpoint, modelId);
        Storage storage = (Storage)this.storageProvider.get();
        int count = FrozenSet.sizeHint;
        // The handler set holds the platform's default handlers plus one TimedHandler that wraps
        // the platform handler with the system clock; the ErrorHandler built from it goes into the
        // pipeline.
        FrozenSetBuilder handlerBuilder = new FrozenSetBuilder(2);
        handlerBuilder.addAll(this.platformComponent.requestConfig.defaultHandlers);
        EventHandler handler = (EventHandler)this.platformComponent.handlerSource.get();
        TimeSource clock = TimeSources.system;
        Checks.checkNotNull(clock);
        handlerBuilder.add(new TimedHandler(handler, clock));
        FrozenSet eventHandlers = handlerBuilder.build();
        ErrorHandler errorHandler = new ErrorHandler(eventHandlers);
        Pipeline pipeline = new Pipeline(config, metadata, screen, layout, network, request, storage, errorHandler);
        Context context = (Context)this.platformComponent.contextSource.get();
        OverlayListener callback = featureFlags.overlayListener;
        // The settings set takes every behavior that featureFlags selects for the current behavior
        // source, then one entry derived from the display binding and one from the config watcher;
        // it becomes the session's HandlerGroup listener.
        FrozenSetBuilder settingsBuilder = new FrozenSetBuilder(3);
        Set behaviors = featureFlags.behaviorsFor((Behaviors)this.behaviorSource.get());
        Checks.checkNotNull(behaviors);
        settingsBuilder.addAll(behaviors);
        settingsBuilder.add(FeatureFlags.fromDisplay((Display)this.displayBinding.get()));
        settingsBuilder.add(FeatureFlags.fromWatcher((ConfigWatcher)this.configWatcher.get()));
        FrozenSet settingsHandlers = settingsBuilder.build();
        HandlerGroup listener = new HandlerGroup(settingsHandlers);
        // Overlay presenter and overlay listener both come from featureFlags rather than from a
        // provider, so each session gets whatever objects the flags hold at that moment.
        OverlayPresenter adOverlay = featureFlags.overlayPresenter;
        Interceptor interceptor = (Interceptor)this.interceptorProvider.get();
        Notifier notifier = (Notifier)this.appComponent.notifierSource.get();
        RequestBuilder builder = (RequestBuilder)this.requestBuilderProvider.get();
        // Only the state inside the app's SdkStateHolder is passed on, read at the time the
        // session is created.
        SdkState state = ((SdkStateHolder)this.appComponent.stateSource.get()).state;
        return new Session(pipeline, context, callback, listener, adOverlay, interceptor, notifier, builder, state);
    }

    @Override
    public final EventLogger getLogger() {
        return (EventLogger)this.eventLoggerProvider.get();
    }

    @Override
    public final Analytics getAnalytics() {
        return (Analytics)this.analyticsProvider.get();
    }

    public ComponentGraph(AppComponent appModule, PlatformComponent platformModule, SessionParams sessionParams, FeatureFlags featureFlags) {
        super();
        this.appComponent = appModule;
        this.platformComponent = platformModule;
        this.platformState = new androidx.compose.ui.platform.h_2();
        this.sessionParams = sessionParams;
        this.featureFlags = featureFlags;
        this.stateHolder = new common.StateHolder();
        this.operationTracker = new OperationTracker();
        // The params module must exist before the first factory, since contextBinding and many
        // later factories take it.
        this.paramsModule = new SessionParamsModule(sessionParams);
        // The context binding feeds both screenBridge and screenLayout, each paired with
        // platformHelper.
        this.contextBinding = Memoizer.cached(new ContextBindingFactory(platformModule.contextSource, this.paramsModule, appModule.sdkModule));
        this.screenBridge = Memoizer.cached(new ScreenBridgeFactory(this.platformHelper, this.contextBinding));
        // Config chain: the settings and params readers feed versionReader, which feeds
        // contextReader; mergedSettings joins version and settings; assembledConfig combines
        // settingsReader, contextReader and mergedSettings with executor and scheduler sources.
        // configScreenListener, configNavigation, configSettings and configLoad each read
        // assembledConfig together with paramsReader.
        this.settingsReader = Memoizer.cached(new SettingsReaderFactory(appModule.settingsSource, 0));
        this.paramsReader = Memoizer.cached(new ParamsReaderFactory(this.paramsModule, 0));
        this.versionReader = Memoizer.cached(new ReaderCombinerFactory(appModule.versionModule, this.paramsReader, ConfigDefaults.instance, 0));
        this.contextReader = Memoizer.cached(new ContextReaderFactory(appModule.contextModule, this.versionReader, 0));
        this.mergedSettings = Memoizer.cached(new SettingsMergerFactory(this.versionReader, this.settingsReader));
        this.assembledConfig = Memoizer.cached(new ConfigAssemblerFactory(this.settingsReader, this.contextReader, appModule.executorSource, this.mergedSettings, appModule.schedulerSource));
        this.configScreenListener = Memoizer.cached(new ConfigListenerFactory(this.assembledConfig, Dispatchers.shared, this.paramsReader, 0));
        // The flags reader, adapter and listener are plain objects, not Memoizer.cached providers;
        // the reader is also passed to the ad loader and the flags context.
        this.flagsReader = new FlagsReader(featureFlags);
        this.flagsAdapter = new FlagsAdapter(this.flagsReader);
        this.flagsListener = new FlagsListener(this.flagsAdapter);
        int count = SetBinding.sizeHint;
        // Screen listeners: the first list holds screenBridge and flagsListener, the second holds
        // the two platform screen listener sets and configScreenListener. The capacities 2 and 3
        // match the counts added, as in every SetBinding below; ArrayList grows past its capacity,
        // so these numbers only size the lists.
        ArrayList prefix = new ArrayList(2);
        ArrayList extra = new ArrayList(3);
        extra.add(platformModule.screenListeners);
        extra.add(platformModule.extraScreenListeners);
        prefix.add(this.screenBridge);
        extra.add(this.configScreenListener);
        prefix.add(this.flagsListener);
        this.screenListeners = new SetBinding(prefix, extra);
        // ScreenBindingFactory is used again below for flagsBinding with featureFlags and 2,
        // without Memoizer.cached; each call keeps its own trailing integer.
        this.screenProvider = Memoizer.cached(new ScreenBindingFactory(this.screenListeners, 1));
        this.storageProvider = Memoizer.cached(StorageFactory.instance);
        this.storageWidget = Memoizer.cached(new StorageWidgetFactory(this.storageProvider, appModule.executorSource));
        this.metadataModule = new SessionMetadataModule(sessionParams);
        this.configModule = new SessionConfigModule(sessionParams);
        // ContextHolderFactory also builds settingsProvider with 0 and screenHolder with 1, each
        // from a different source, so the integer stays with its own inputs.
        this.contextHolder = Memoizer.cached(new ContextHolderFactory(appModule.contextModule, 2));
        this.timerProvider = Memoizer.cached(TimerFactory.instance);
        // The clock binding depends on contextHolder and timerProvider, so both are assigned just
        // above; it is later handed to sessionSignals and analyticsProvider.
        this.clockBinding = Memoizer.cached(new ClockBindingFactory(appModule.contextModule, appModule.clockModule, this.contextHolder, this.timerProvider, Dispatchers.shared, appModule.prefsSource, appModule.timeSource, 0));
        // Session signals combine the worker and main sources, the params and config modules, the
        // clock binding and the platform config source, and they become an input of the ad loader.
        this.sessionSignals = Memoizer.cached(new SessionSignalsFactory(appModule.workerSource, appModule.mainSource, this.paramsModule, this.configModule, this.clockBinding, platformModule.configSource));
        this.flagsBinding = new ScreenBindingFactory(featureFlags, 2);
        // The ad loader takes fourteen inputs; sessionSignals, flagsBinding, flagsReader and the
        // metadata and params modules must already be set.
        this.adLoader = Memoizer.cached(new AdLoaderFactory(appModule.contextModule, appModule.executorSource, appModule.timeSource, this.metadataModule, this.paramsModule, platformModule.signalSource, this.sessionSignals, this.flagsBinding, this.flagsReader, appModule.registrySource, platformModule.tokenSource, appModule.uiStateFactory, platformModule.configSource, platformModule.trackingModule));
        // LoaderListenerFactory is called twice: here with the ad loader, Dispatchers.shared and 1
        // for the widget listener, and next with the params and id modules and 0 for idBinding.
        this.loaderWidget = new LoaderListenerFactory(this.adLoader, Dispatchers.shared, 1);
        this.idBinding = Memoizer.cached(new LoaderListenerFactory(this.paramsModule, appModule.idModule, 0));
        this.idWidgetListener = new IdWidgetListener(this.idBinding);
        this.cacheLoader = Memoizer.cached(new CacheLoaderFactory(appModule.contextModule, appModule.storeSource, appModule.cacheSource, this.metadataModule, this.paramsModule, appModule.workerSource));
        this.storeLoader = Memoizer.cached(new StoreLoaderFactory(appModule.contextModule, appModule.storeSource, this.metadataModule, this.paramsModule, appModule.workerSource, appModule.networkSource, platformModule.readySource));
        // Navigation entry built from the cache and store loaders; ContextReaderFactory on the
        // next line takes storage with the executor and 1, unlike contextReader's 0.
        this.loaderNavigation = Memoizer.cached(new ConfigListenerFactory(this.cacheLoader, Dispatchers.shared, this.storeLoader, 1));
        this.storageNavigation = Memoizer.cached(new ContextReaderFactory(this.storageProvider, appModule.executorSource, 1));
        this.storageView = Memoizer.cached(new StorageViewFactory(this.storageProvider, appModule.executorSource));
        // View listeners: storageView goes in the first list and the platform view listener set in
        // the second; viewObserver reads the result and viewNavigationListener wraps it for the
        // navigation set.
        ArrayList sequence = new ArrayList(1);
        ArrayList seed = new ArrayList(1);
        seed.add(platformModule.viewListeners);
        sequence.add(this.storageView);
        this.viewListeners = new SetBinding(sequence, seed);
        this.viewObserver = Memoizer.cached(new ViewObserverFactory(this.viewListeners, this.paramsModule));
        this.viewNavigationListener = new ViewNavigationListener(this.viewObserver, Dispatchers.shared, 0);
        this.adLoaderNavigationListener = new LoaderNavigationListener(this.adLoader);
        this.configNavigation = Memoizer.cached(new ConfigNavigationFactory(this.assembledConfig, this.paramsReader));
        this.flagsContext = Memoizer.cached(new FlagsContextFactory(appModule.contextModule, this.flagsReader, this.paramsModule, appModule.versionModule, KeyDefaults.instance));
        this.flagsNavigationListener = new FlagsNavigationListener(this.flagsContext);
        // Navigation listeners: seven entries in the first list (two platform listeners, then the
        // loader, storage, view, ad loader and flags navigation entries) and three in the second
        // (two platform sets and configNavigation). The navigationProvider built from them is then
        // an input of behaviorSource.
        ArrayList sample = new ArrayList(7);
        ArrayList match = new ArrayList(3);
        sample.add(platformModule.navigationListener);
        sample.add(platformModule.extraNavigationListener);
        match.add(platformModule.navigationListeners);
        match.add(platformModule.extraNavigationListeners);
        sample.add(this.loaderNavigation);
        sample.add(this.storageNavigation);
        sample.add(this.viewNavigationListener);
        sample.add(this.adLoaderNavigationListener);
        match.add(this.configNavigation);
        sample.add(this.flagsNavigationListener);
        this.navigationListeners = new SetBinding(sample, match);
        this.navigationProvider = Memoizer.cached(new NavigationFactory(this.navigationListeners, 1));
        this.infoModule = new SessionInfoModule(sessionParams);
        this.behaviorSource = Memoizer.cached(new BehaviorSourceFactory(this.navigationProvider, this.paramsModule, appModule.timeSource, this.infoModule));
        this.behaviorWidgetListener = new BehaviorWidgetListener(featureFlags, this.behaviorSource);
        this.displayReader = new DisplayReader(appModule.contextModule, platformModule.displayModule);
        this.displayHelper = new FlagsDisplayHelper(featureFlags);
        // The display binding reads displayReader and displayHelper, both built just above from
        // the platform display module and the flags, and is shared by the display widget listener
        // and createSession.
        this.displayBinding = Memoizer.cached(new DisplayBindingFactory(this.displayReader, appModule.contextModule, appModule.loaderSource, this.displayHelper, KeyDefaults.instance));
        this.displayWidgetListener = new DisplayWidgetListener(this.displayBinding);
        // Widget listeners: six single entries (two platform listeners, then storage, loader, id
        // and display widget entries) and three in the second list (two platform sets and the
        // behavior widget listener).
        ArrayList context = new ArrayList(6);
        ArrayList num = new ArrayList(3);
        context.add(platformModule.widgetListener);
        num.add(platformModule.widgetListeners);
        num.add(platformModule.extraWidgetListeners);
        context.add(platformModule.extraWidgetListener);
        context.add(this.storageWidget);
        context.add(this.loaderWidget);
        context.add(this.idWidgetListener);
        num.add(this.behaviorWidgetListener);
        context.add(this.displayWidgetListener);
        this.widgetListeners = new SetBinding(context, num);
        // The widget manager must exist before interceptorProvider, which takes it with 1, and
        // before analyticsProvider.
        this.widgetManagerProvider = Memoizer.cached(new WidgetManagerFactory(this.widgetListeners, 2));
        this.loaderUiState = Memoizer.cached(new LoaderUiStateFactory(this.cacheLoader, this.storeLoader));
        this.storageUiState = Memoizer.cached(new StorageUiStateFactory(this.storageProvider, appModule.executorSource, 0));
        this.adLoaderUiStateListener = new AdLoaderUiStateListener(this.adLoader);
        // UI state listeners: five entries (two platform listeners, then loader, storage and ad
        // loader UI state) and the two platform UI state sets.
        ArrayList args = new ArrayList(5);
        ArrayList labels = new ArrayList(2);
        args.add(platformModule.uiStateListener);
        args.add(platformModule.extraUiStateListener);
        labels.add(platformModule.uiStateListeners);
        labels.add(platformModule.extraUiStateListeners);
        args.add(this.loaderUiState);
        args.add(this.storageUiState);
        args.add(this.adLoaderUiStateListener);
        this.uiStateListeners = new SetBinding(args, labels);
        this.uiStateProvider = Memoizer.cached(new UiStateFactory(this.uiStateListeners, 1));
        this.pluginBinding = Memoizer.cached(new PluginBindingFactory(this.paramsModule, appModule.mainSource));
        this.pluginListener = new PluginListener(this.pluginBinding);
        // Plugins, extensions, history, loggers, resources and loader requests each use
        // one-element lists; render and load pass Collections.emptyList() as their first list, and
        // loader requests pass it as the second.
        ArrayList jobs = new ArrayList(1);
        ArrayList targets = new ArrayList(1);
        targets.add(platformModule.pluginListeners);
        jobs.add(this.pluginListener);
        this.pluginListeners = new SetBinding(jobs, targets);
        this.pluginsProvider = Memoizer.cached(new PluginsFactory(this.pluginListeners));
        this.storageExtension = Memoizer.cached(new StorageExtensionFactory(this.storageProvider, appModule.executorSource, 0));
        ArrayList set = new ArrayList(1);
        ArrayList seedSet = new ArrayList(1);
        seedSet.add(platformModule.extensionListeners);
        set.add(this.storageExtension);
        this.extensionListeners = new SetBinding(set, seedSet);
        this.extensionPointProvider = Memoizer.cached(new ExtensionPointFactory(this.extensionListeners));
        this.screenLayout = Memoizer.cached(new ScreenLayoutFactory(this.platformHelper, this.contextBinding));
        this.adLoaderLayoutListener = new AdLoaderLayoutListener(this.adLoader);
        this.flagsLayoutListener = new FlagsLayoutListener(featureFlags, this.flagsContext);
        this.displayLayoutListener = new DisplayLayoutListener(platformModule.contextSource, appModule.versionModule, this.paramsModule, platformModule.displayModule);
        // Layout listeners: eight entries (four from the platform, then screen, ad loader, flags
        // and display layout) and three platform sets.
        ArrayList base = new ArrayList(8);
        ArrayList group = new ArrayList(3);
        base.add(platformModule.layoutListener);
        base.add(platformModule.extraLayoutListener);
        base.add(platformModule.otherLayoutListener);
        group.add(platformModule.layoutListeners);
        group.add(platformModule.extraLayoutListeners);
        group.add(platformModule.otherLayoutListeners);
        base.add(platformModule.lastLayoutListener);
        base.add(this.screenLayout);
        base.add(this.adLoaderLayoutListener);
        base.add(this.flagsLayoutListener);
        base.add(this.displayLayoutListener);
        this.layoutListeners = new SetBinding(base, group);
        this.layoutProvider = Memoizer.cached(new LayoutFactory(this.layoutListeners, 0));
        // The interceptor is wrapped into a settings listener and is also read directly by
        // createSession.
        this.interceptorProvider = Memoizer.cached(new InterceptorFactory(this.widgetManagerProvider, 1));
        this.interceptorSettingsListener = new InterceptorSettingsListener(this.interceptorProvider);
        this.storageSettings = Memoizer.cached(new StorageSettingsFactory(this.storageProvider, appModule.executorSource, 0));
        this.configSettings = Memoizer.cached(new ConfigSettingsFactory(this.assembledConfig, Dispatchers.shared, this.paramsReader, 0));
        this.flagsSettingsListener = new FlagsSettingsListener(featureFlags, this.flagsContext);
        // Settings listeners: interceptor, storage and flags settings in the first list, and the
        // platform settings set and configSettings in the second; settingsProvider built from them
        // feeds the event logger and analytics.
        ArrayList rest = new ArrayList(3);
        ArrayList tail = new ArrayList(2);
        tail.add(platformModule.settingsListeners);
        rest.add(this.interceptorSettingsListener);
        rest.add(this.storageSettings);
        tail.add(this.configSettings);
        rest.add(this.flagsSettingsListener);
        this.settingsListeners = new SetBinding(rest, tail);
        this.settingsProvider = Memoizer.cached(new ContextHolderFactory(this.settingsListeners, 0));
        // With an empty first list, renderListeners holds only the platform render set.
        List pairs = Collections.emptyList();
        ArrayList keys = new ArrayList(1);
        keys.add(platformModule.renderListeners);
        this.renderListeners = new SetBinding(pairs, keys);
        this.renderQueueProvider = Memoizer.cached(new RenderQueueFactory(this.renderListeners));
        // ReaderCombinerFactory is reused here with the two loaders, Dispatchers.shared and 1,
        // unlike versionReader's call with 0.
        this.historyBridge = Memoizer.cached(new ReaderCombinerFactory(this.cacheLoader, Dispatchers.shared, this.storeLoader, 1));
        this.behaviorHistoryListener = new BehaviorHistoryListener(featureFlags, this.behaviorSource);
        ArrayList extraInitial = new ArrayList(1);
        ArrayList target = new ArrayList(1);
        extraInitial.add(this.historyBridge);
        target.add(this.behaviorHistoryListener);
        this.historyListeners = new SetBinding(extraInitial, target);
        this.historyProvider = Memoizer.cached(new HistoryFactory(this.historyListeners, 1));
        this.storageRequest = Memoizer.cached(new StorageRequestFactory(this.storageProvider, appModule.executorSource));
        this.adLoaderRequestListener = new AdLoaderRequestListener(this.adLoader);
        this.behaviorRequestListener = new BehaviorRequestListener(featureFlags, this.behaviorSource, 1);
        this.configWatcher = Memoizer.cached(new ConfigWatcherFactory(appModule.contextModule, platformModule.configSource));
        this.configWatcherRequestListener = new ConfigWatcherRequestListener(this.configWatcher);
        // Request listeners: storage, ad loader and config watcher entries go first; the platform
        // request set and the behavior listener go second. requestListenerGroup wraps them, and
        // requestBuilderProvider combines that group with loaderRequests.
        ArrayList odds = new ArrayList(3);
        ArrayList evens = new ArrayList(2);
        evens.add(platformModule.requestListeners);
        odds.add(this.storageRequest);
        odds.add(this.adLoaderRequestListener);
        evens.add(this.behaviorRequestListener);
        odds.add(this.configWatcherRequestListener);
        this.requestListeners = new SetBinding(odds, evens);
        this.requestListenerGroup = new RequestListenerGroup(this.requestListeners);
        this.loaderRequest = Memoizer.cached(new LoaderRequestFactory(this.cacheLoader, Dispatchers.shared, this.storeLoader, 0));
        ArrayList item = new ArrayList(1);
        List exclusions = Collections.emptyList();
        item.add(this.loaderRequest);
        this.loaderRequests = new SetBinding(item, exclusions);
        this.requestBuilderProvider = Memoizer.cached(new RequestBuilderFactory(this.requestListenerGroup, this.loaderRequests, Dispatchers.shared, appModule.timeSource, 0));
        // screenHolder wraps screenProvider, so the logger set reaches the screen built from
        // screenListeners.
        this.screenHolder = Memoizer.cached(new ContextHolderFactory(this.screenProvider, 1));
        this.screenLoggerListener = new ScreenLoggerListener(this.screenHolder, 1);
        this.configWatcherLoggerListener = new ConfigWatcherLoggerListener(featureFlags, this.configWatcher, 1);
        ArrayList primary = new ArrayList(1);
        ArrayList tags = new ArrayList(1);
        tags.add(this.screenLoggerListener);
        primary.add(this.configWatcherLoggerListener);
        this.loggerListeners = new SetBinding(primary, tags);
        this.loggerGroup = Memoizer.cached(new LoggerGroupFactory(this.loggerListeners));
        // The event logger combines settingsProvider with the logger group made of the config
        // watcher and screen logger listeners.
        this.eventLoggerProvider = Memoizer.cached(new EventLoggerFactory(this.settingsProvider, this.loggerGroup, 0));
        this.configLoad = Memoizer.cached(new ConfigLoadFactory(this.assembledConfig, this.paramsReader));
        this.behaviorLoadListener = new BehaviorLoadListener(this.behaviorSource);
        // Load listeners have only a second list, holding the platform load set, configLoad and
        // behaviorLoadListener; loadTracker combines them with the platform context and the params
        // module.
        List entries = Collections.emptyList();
        ArrayList mapped = new ArrayList(3);
        mapped.add(platformModule.loadListeners);
        mapped.add(this.configLoad);
        mapped.add(this.behaviorLoadListener);
        this.loadListeners = new SetBinding(entries, mapped);
        this.loadTracker = Memoizer.cached(new LoadTrackerFactory(platformModule.contextSource, this.loadListeners, this.paramsModule));
        // contextAds is both wrapped by adsBinding and passed on its own to analyticsProvider.
        this.contextAds = Memoizer.cached(new ContextAdsFactory(platformModule.contextSource, appModule.versionModule, this.paramsModule, appModule.adsModule));
        this.adsBinding = Memoizer.cached(new AdsBindingFactory(platformModule.contextSource, this.contextAds));
        // Resource listeners join the executor resource listener with the platform resource set;
        // resourceProvider is an analytics input.
        this.resourceListener = new ExecutorResourceListener(featureFlags, appModule.executorSource, 1);
        ArrayList content = new ArrayList(1);
        ArrayList keyFlow = new ArrayList(1);
        keyFlow.add(platformModule.resourceListeners);
        content.add(this.resourceListener);
        this.resourceListeners = new SetBinding(content, keyFlow);
        this.resourceProvider = Memoizer.cached(new ResourceFactory(this.resourceListeners, 0));
        this.analyticsProvider = Memoizer.cached(new AnalyticsFactory(this.uiStateProvider, this.widgetManagerProvider, platformModule.metricsSource, this.settingsProvider, platformModule.keyOptionsSource, appModule.executorSource, this.loadTracker, this.assembledConfig, this.adsBinding, this.contextAds, appModule.registrySource, this.resourceProvider, appModule.workerSource, appModule.mainSource, appModule.cacheSource, appModule.networkSource, this.extensionPointProvider, this.clockBinding, this.timerProvider));
    }

}
