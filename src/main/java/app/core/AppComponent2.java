/*
 * Builds, in one constructor, a fixed graph of providers, gates, keyed maps and provider sets,
 * drawing executors, context and sources from the parent RootComponent and from the supplied
 * modules. Each object is built from objects assigned above it, so the order of assignments in the
 * constructor is the dependency order. The finished objects are kept in public final fields. Keyed
 * maps and ProviderSet groups gather related pieces, and these feed a few aggregate factories such
 * as the one in viewProviderTwo. The overriding accessors hand out values from those providers or
 * modules, and createSubcomponent builds a child tied to this component and to the root.
 */
package app.core;

import config.AdsSettings;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Component that wires the providers used for app-open interstitial ads.
 */
public final class AppComponent2 extends BaseComponent {
    /**
     * Holds this same instance. InstanceProvider.of wraps it for the fullscreen and renderer
     * objects, and createSubcomponent passes it to each child, so those objects reach back into
     * this component's fields through it.
     */
    public final AppComponent2 self;
    /**
     * Supplies the shared executors, context, clock, version info and the many source fields. It
     * is assigned first in the constructor because almost every later line reads from it.
     */
    public final RootComponent parentComponent;
    /**
     * Read by getTaskRunner. The same module is also handed to AppModuleContext, HostFactory,
     * RuntimeFactory, ConnectionPool, FullscreenStore, FirstPartyStore and ViewLoader.
     */
    public final AppModule appModule;
    /**
     * getSettings returns this module's settings field directly. The config argument it comes from
     * is also passed to FrameFactory, FullscreenFactory, FirstPartyCache, LogProvider and most of
     * the view-side objects.
     */
    public final ConfigModule configModule;
    /**
     * A single AppModuleContext built from appModule. The resolver, renderer, token, network, bid,
     * creative, measurement and session objects all receive this same instance.
     */
    public final AppModuleContext moduleContext;
    /**
     * getScheduler casts this provider's get() result to Scheduler. The same provider is also
     * passed to RendererFactory, InterceptorFactory, RtbProviderFactory, NetworkRenderer,
     * SessionBuilder and reporterFactory.
     */
    public final Provider scheduler;
    /**
     * Wraps the static AdsSettings.INSTANCE, not the adsSettings constructor argument. That
     * argument only reaches LoaderManager.
     */
    public final Provider adapter;
    public final Provider resolver;
    public final RendererFactory rendererFactory;
    public final TimeSource timeSource;
    public final Provider handlerFactory;
    public final Provider loader;
    public final Provider signalsProvider;
    public final Provider rendererProvider;
    /**
     * Keyed by ProviderKind and filled in insertion order: the SIGNALS entry first, then RENDERER.
     */
    public final ProviderMap providerMap;
    public final ProviderRegistry providerRegistry;
    public final Provider adSelector;
    /**
     * Its first list holds the RequestListFactory and RequestOptionsFactory instances, and its
     * second list is empty.
     */
    public final ProviderSet listFactory;
    public final Provider requestBuilder;
    public final ProviderSet nameList;
    public final Provider aggregator;
    public final Provider bindingX;
    public final Provider pipeline;
    public final Provider dispatcher;
    public final EventSink eventSink;
    public final Provider executorProvider;
    public final CacheHolder cacheHolder;
    public final StorageHelper storageHelper;
    public final StoragePool pool;
    public final StorageHolder holder;
    public final Provider sessionProvider;
    /**
     * The ProviderSet that tracker reads. pipeline and sessionProvider sit in its first list,
     * adSelector and eventSink in its second.
     */
    public final ProviderSet factoryList;
    public final Tracker tracker;
    public final Provider viewFactory;
    public final NpaGate gateOne;
    /**
     * Field names here do not follow their types. This SchedulerFactory is registered under
     * "setInspectorServerData", topicsGate is a TestModeGate stored under "setTestMode", and
     * topicsGate2 holds the TopicsGate.
     */
    public final SchedulerFactory gateTwo;
    /**
     * Holds two string-keyed entries, setAppMeasurementNPA and setInspectorServerData.
     * SettingsBridge combines it with bridgeMap.
     */
    public final ProviderMap gateMap;
    public final Provider lazyHost;
    public final CookieGate cookieGate;
    public final RenderInBrowserGate renderGate;
    public final Provider optOutProvider;
    public final OptOutVerticalFactory optOutVerticalProvider;
    public final ConsentGate consentGate;
    public final InspectorGestureGate inspectorGestureGate;
    public final TestModeGate topicsGate;
    public final Provider privacyConsentProvider;
    public final TopicsSource topicsSource;
    public final TopicsGate topicsGate2;
    /**
     * Holds nine string-keyed entries built through ProviderMapBuilder. It is the second map given
     * to SettingsBridge.
     */
    public final ProviderMap bridgeMap;
    public final SettingsBridge bridge;
    public final Reporter reporter;
    public final Provider runtimeProvider;
    public final Provider adSelectorProvider;
    public final Provider adRequestProvider;
    public final LoaderManager loaderManager;
    /**
     * The same object as the componentRef local handed to AdLoaderFactory, built with ofNullable
     * from the loaderConfig argument.
     */
    public final InstanceProvider loaderConfigInstance;
    public final Provider adLoaderProvider;
    public final Provider loaderGate;
    public final Provider slotProvider;
    public final Provider slotFactory;
    public final Provider slotGate;
    public final FrameProvider frameProvider;
    public final FrameFactory frameFactory;
    public final Provider renderProvider;
    public final RenderGate renderGateTwo;
    public final BridgeFactory bridgeFactory;
    public final Provider eventProvider;
    public final Provider viewProvider;
    public final PingFactory pingFactory;
    public final PingSender pingSender;
    public final Provider tokenProvider;
    public final Provider tokenHolder;
    public final TokenWrapper tokenWrapper;
    public final NetworkGate networkGate;
    public final MediaGate mediaGate;
    public final CueGate cueGate;
    public final ProviderSet listHolder;
    public final ListGate listGate;
    public final TimerGate timerGate;
    public final ClockGate clockGate;
    public final Ticker ticker;
    public final ConnectionPool connectionPool;
    public final ConnectionGate connectionGate;
    public final LogFactory logFactory;
    public final LogGate logGate;
    public final MetricGate metricGate;
    public final SinkFactory sinkFactory;
    public final SinkGate sinkGate;
    public final Provider cacheProvider;
    public final CacheGate cacheGate;
    public final CacheFactory cacheFactory;
    public final CacheLookup cacheLookup;
    public final CacheStore cacheStore;
    public final PolicyFactory policyFactory;
    public final NpaGate policyGate;
    public final PolicyProvider policyProvider;
    public final PolicyStore policyStore;
    public final Provider policyLoader;
    public final AuctionFactory auctionFactory;
    public final AuctionGate auctionGate;
    public final InstanceProvider auctionProvider;
    public final AuctionStore auctionStore;
    public final BidFactory bidFactory;
    public final BidGate bidGate;
    public final BidProvider bidProvider;
    public final BidStore bidStore;
    public final BidCache bidCache;
    public final CreativeFactory creativeFactory;
    public final CreativeGate creativeGate;
    public final CreativeProvider creativeProvider;
    public final CreativeStore creativeStore;
    public final AggregatorFactory creativeCache;
    public final CreativeLoader creativeLoader;
    /**
     * Built by a SetBuilder sized for 37 single entries and one collection entry. pingSender is
     * that collection, and two of the singles come straight from the root: mediaSource and
     * extraSignals.
     */
    public final ProviderSet interceptorChain;
    public final InterceptorFactory interceptorFactory;
    public final InterceptorGate interceptorGate;
    public final InterceptorProvider interceptorProvider;
    public final Provider fullscreenProvider;
    public final Provider fullscreenGate;
    public final ProviderSet fullscreenChain;
    public final Provider fullscreenFactory;
    public final FullscreenStore fullscreenStore;
    public final Provider fullscreenCache;
    public final Provider fullscreenLoader;
    /**
     * Wraps self, and is the same object as the selfRef local given to FullscreenSource,
     * FirstPartyRenderer and recursiveFactory.
     */
    public final InstanceProvider fullscreenHolder;
    public final FullscreenSource fullscreenSource;
    public final FullscreenTicker fullscreenTicker;
    public final RtbRenderer rtbRenderer;
    public final Provider rtbProvider;
    public final RtbStore rtbStore;
    public final Provider rtbFactory;
    public final FirstPartyRenderer firstPartyRenderer;
    public final FirstPartyStore firstPartyStore;
    public final FirstPartyCache firstPartyCache;
    public final RecursiveRenderer recursiveRenderer;
    public final RequestBuilderFactory recursiveFactory;
    public final ThirdPartyRenderer thirdPartyRenderer;
    /**
     * Holds four renderers keyed by names ending in AppOpenInterstitial, in the order Rtb,
     * FirstParty, Recursive, ThirdParty.
     */
    public final ProviderMap rendererMap;
    public final Provider rendererProviderTwo;
    public final ReporterFactory reporterFactory;
    public final EventHolder eventHolder;
    public final Provider eventProvider2;
    public final ProviderSet eventChain;
    public final Provider eventFactory;
    /**
     * Created by passing null to InstanceProvider.ofNullable, so no module instance backs it. It
     * is still passed as one of the thirteen inputs of viewProviderTwo.
     */
    public final InstanceProvider provider2;
    public final MeasurementFactory measurementFactory;
    public final MeasurementSource measurementSource;
    public final MeasurementGate measurementGate;
    public final MeasurementCache measurementCache;
    public final MeasurementProvider measurementProvider;
    public final MeasurementLoader measurementLoader;
    public final NetworkRenderer networkRenderer;
    /**
     * Has a single entry, networkRenderer under the key "Network". sessionFactory pairs it with
     * rendererDispatcher.
     */
    public final FactoryMap networkMap;
    public final DispatcherFactory networkBridge;
    public final Provider networkProvider;
    public final Provider networkFactory;
    public final Provider networkSource;
    public final Provider networkLoader;
    public final CacheBridge cacheBridge;
    public final LogProvider logProvider;
    public final GateFactory gateFactory;
    public final TrackingFactory trackingFactory;
    public final Provider trackingProvider;
    public final ProviderSet rendererChain;
    public final RendererDispatcher rendererDispatcher;
    public final SessionFactory sessionFactory;
    public final SessionSource sessionSource;
    public final SessionLoader sessionLoader;
    public final SessionHolder sessionHolder;
    public final SessionGate sessionGate;
    public final SessionStore sessionStore;
    public final SessionCache sessionCache;
    public final SessionBuilder sessionBuilder;
    /**
     * The aggregate behind getInstrumentation. It can only be assigned after all thirteen of its
     * inputs exist.
     */
    public final Provider viewProviderTwo;
    public final SecondaryViewFactory viewFactoryTwo;
    public final ViewGate viewGate;
    public final ViewHolder viewHolder;
    public final ViewSource viewSource;
    public final ViewStore viewStore;
    public final ViewLoader viewLoader;
    public final ViewCache viewCache;
    public final Provider viewChain;
    public final ViewBridge viewBridge;
    public final ViewTicker viewTicker;
    public final ViewSink viewSink;
    /**
     * Declared as BidCache like bidCache, but built from supportModule, tokenHolder and 0 instead
     * of moduleContext. It is a separate object.
     */
    public final BidCache viewRenderer;
    public final Provider viewSupplier;
    public final ViewMapper viewMapper;
    public final ViewBuilder viewBuilder;
    public final ViewFlag viewFlag;
    public final ViewSwitch viewSwitch;
    public final Provider viewCounter;
    public final Provider viewPool;
    public final Provider viewQueue;
    public final ViewEvent viewEvent;
    public final views.DefaultViewFactory viewDefault;
    public final views.FallbackViewFactory viewFallback;
    public final Provider viewProviderThree;
    public final ViewSettings viewSettings;
    public final CreativeProvider viewConfig;
    public final ProviderSet viewList;
    public final Provider viewWrapper;
    public final views.TimerViewFactory viewTimer;
    public final ViewHelper viewHelper;
    public final ViewAdapter viewAdapter;
    public final ConnectionGate viewGateTwo;
    public final ProviderSet viewGroup;
    public final Provider viewInflater;
    public final ViewNotifier viewNotifier;
    public final ViewLimiter viewLimiter;

    /**
     * Builds every field. Each line uses only values assigned above it, so moving an assignment
     * below a line that reads it breaks the graph. lifecycleModule goes to EventSink, ViewMapper
     * and ViewEvent. supportModule goes to networkBridge and viewRenderer. selectorModule goes to
     * AdSelectorProviderFactory, and auctionConfig to the auction instance wrapper.
     */
    public AppComponent2(RootComponent root, support.SupportModule supportModule, config.AdsSettings adsSettings,
            support.OptionalModule optionalModule, androidx.lifecycle.d0_2 lifecycleModule, ConfigModule config,
            AppModule app, SelectorModule selectorModule, LoaderConfig loaderConfig, AuctionConfig auctionConfig) {
        // Assigned first because nearly every following line reads parentComponent.
        parentComponent = root;
        self = this;
        appModule = app;
        configModule = config;
        // Built before any provider because many later constructors take it.
        moduleContext = new AppModuleContext(app);

        // Local aliases of parent fields. engineB and engineRef read the same
        // parentComponent.context, and settingsB and settings read the same versionInfo, so loader
        // and rendererFactory receive identical root inputs.
        Provider utilProvider = parentComponent.backgroundExecutor;
        scheduler = ScopedProvider.of(new SchedulerFactory(utilProvider, 1));
        adapter = ScopedProvider.of(AdsSettings.INSTANCE);
        Provider executorRef = parentComponent.mainExecutor;
        ExecutorInstance loaderRef = parentComponent.sequentialExecutor;
        SharedSupplier tasks = androidx.activity.m_2.u;
        // Combines the main and sequential executors with moduleContext, adapter and tasks. The
        // result later feeds requestBuilder, slotProvider and networkGate.
        resolver = ScopedProvider.of(new ResolverFactory(executorRef, loaderRef, moduleContext, adapter, tasks));
        InstanceProvider collector = parentComponent.componentInstance;
        ContextInstance engineRef = parentComponent.context;
        VersionInstance settings = parentComponent.versionInfo;
        LifecycleSupplier lifecycle = support.Lifecycles.DEFAULT;
        // rendererFactory and timeSource are not wrapped in ScopedProvider. Each is kept as
        // created and passed on directly, and timeSource must exist before loader on the lines
        // below.
        rendererFactory = new RendererFactory(collector, engineRef, settings, moduleContext, tasks, scheduler, resolver);
        timeSource = new TimeSource(engineRef);
        handlerFactory = ScopedProvider.of(support.HandlerFactory.INSTANCE);
        ContextInstance engineB = parentComponent.context;
        VersionInstance settingsB = parentComponent.versionInfo;
        TaskSupplier tasksB = support.TaskSuppliers.DEFAULT;
        loader = ScopedProvider.of(new LoaderFactory(engineB, timeSource, settingsB, tasksB, handlerFactory));
        signalsProvider = ScopedProvider.of(support.SignalsProviderFactory.INSTANCE);
        rendererProvider = ScopedProvider.of(support.RendererProviderFactory.INSTANCE);
        // LinkedHashMap keeps insertion order, so iteration over the resulting ProviderMap sees
        // SIGNALS before RENDERER.
        AbstractMap kindMap = new LinkedHashMap<>(support.SupportModule.mapCapacity(2));
        ProviderKind signalsKey = ProviderKind.SIGNALS;
        // Objects.requireNonNull throws NullPointerException with message "provider" when its
        // argument is null. A missing provider therefore fails here, during construction, not at a
        // later lookup.
        Objects.requireNonNull(signalsProvider, "provider");
        kindMap.put(signalsKey, signalsProvider);
        ProviderKind rendererKey = ProviderKind.RENDERER;
        Objects.requireNonNull(rendererProvider, "provider");
        kindMap.put(rendererKey, rendererProvider);
        providerMap = new ProviderMap(kindMap);
        // Joins loader with providerMap. adSelector is then built from this registry together with
        // the default lifecycle supplier.
        providerRegistry = new ProviderRegistry(loader, providerMap);
        adSelector = ScopedProvider.of(new AdSelectorFactory(lifecycle, providerRegistry, 0));

        // The capacity of 2 matches the two adds below. requestCollections is the immutable empty
        // list, so any later add to it would throw UnsupportedOperationException.
        List requestFactories = new ArrayList<>(2);
        List requestCollections = Collections.emptyList();
        requestFactories.add(support.RequestListFactory.INSTANCE);
        requestFactories.add(support.RequestOptionsFactory.INSTANCE);
        listFactory = new ProviderSet(requestFactories, requestCollections);
        Provider netRef = parentComponent.networkExecutor;
        requestBuilder = ScopedProvider.of(new RequestBuilderFactory(resolver, listFactory, netRef, 0));
        List signalFactories = new ArrayList<>(1);
        List signalCollections = Collections.emptyList();
        signalFactories.add(SignalsFactory.INSTANCE);
        nameList = new ProviderSet(signalFactories, signalCollections);
        // These lines form a chain. aggregator feeds bindingX together with nameList, and pipeline
        // needs both requestBuilder and bindingX, so these three must stay in this order.
        aggregator = ScopedProvider.of(new AggregatorFactory(handlerFactory, 1));
        bindingX = ScopedProvider.of(new BindingFactory(nameList, aggregator));
        pipeline = ScopedProvider.of(new PipelineFactory(requestBuilder, bindingX));

        // Shared by eventSink, frameProvider, cacheBridge and many view-side fields, so it must
        // precede all of them.
        dispatcher = ScopedProvider.of(new DispatcherFactory(parentComponent.dispatchSource, parentComponent.componentInstance));
        eventSink = new EventSink(lifecycleModule, dispatcher);
        executorProvider = ScopedProvider.of(ExecutorFactory.INSTANCE);
        // A storage chain: cacheHolder from context, then storageHelper adding storageSource, pool
        // adding the clock, holder adding executorProvider, and finally sessionProvider.
        // storageHelper is also reused later by interceptorProvider.
        cacheHolder = new CacheHolder(parentComponent.context);
        storageHelper = new StorageHelper(cacheHolder, parentComponent.storageSource);
        pool = new StoragePool(storageHelper, parentComponent.clock);
        holder = new StorageHolder(executorProvider, pool);
        sessionProvider = ScopedProvider.of(new SessionProviderFactory(holder, lifecycle));

        // The adds interleave the two lists. The result is first list [pipeline, sessionProvider]
        // and second list [adSelector, eventSink], in that order.
        List sessionFactories = new ArrayList<>(2);
        List sessionCollections = new ArrayList<>(2);
        sessionCollections.add(adSelector);
        sessionFactories.add(pipeline);
        sessionCollections.add(eventSink);
        sessionFactories.add(sessionProvider);
        factoryList = new ProviderSet(sessionFactories, sessionCollections);
        tracker = new Tracker(factoryList);
        // viewFactory depends on tracker and is handed to many later consumers, including
        // interceptorGate, the rtb and third-party renderers, reporterFactory, the session objects
        // and viewProviderTwo.
        viewFactory = ScopedProvider.of(new ViewFactory(parentComponent.settingsSource, tracker));
        gateOne = new NpaGate(parentComponent.measurementInstance, 0);
        gateTwo = new SchedulerFactory(parentComponent.inspectorSource, 0);
        // Same requireNonNull-then-put pattern as kindMap, here with string keys. Insertion order
        // places setAppMeasurementNPA before setInspectorServerData.
        AbstractMap gateEntries = new LinkedHashMap<>(support.SupportModule.mapCapacity(2));
        Objects.requireNonNull(gateOne, "provider");
        gateEntries.put("setAppMeasurementNPA", gateOne);
        Objects.requireNonNull(gateTwo, "provider");
        gateEntries.put("setInspectorServerData", gateTwo);
        gateMap = new ProviderMap(gateEntries);
        // Built from app and context. It is used widely below: the cookie, clock and bridge gates,
        // event and view providers, auction and bid objects, the fullscreen and rtb renderers, and
        // measurementProvider.
        lazyHost = ScopedProvider.of(new HostFactory(app, parentComponent.context, 1));

        cookieGate = new CookieGate(lazyHost);
        renderGate = new RenderInBrowserGate(parentComponent.browserSource);
        optOutProvider = ScopedProvider.of(new OptOutFactory(parentComponent.clock));
        optOutVerticalProvider = new OptOutVerticalFactory(parentComponent.clock, 0);
        consentGate = new ConsentGate(parentComponent.context, 0);
        inspectorGestureGate = new InspectorGestureGate(parentComponent.inspectorSource, 0);
        // Despite the field name, this is a TestModeGate. It is registered under "setTestMode" on
        // the map built below.
        topicsGate = new TestModeGate(parentComponent.inspectorSource, 0);
        privacyConsentProvider = SingleProvider.of(support.PrivacyConsentFactory.INSTANCE);
        topicsSource = new TopicsSource(parentComponent.context);
        topicsGate2 = new TopicsGate(topicsSource);
        // The builder is sized for nine entries and exactly nine puts follow. Unlike the
        // LinkedHashMap maps, these puts are not preceded by requireNonNull in this class.
        ProviderMapBuilder iFace = new ProviderMapBuilder(9);
        iFace.put("setCookie", cookieGate);
        iFace.put("setRenderInBrowser", renderGate);
        iFace.put("contentUrlOptedOutSetting", optOutProvider);
        iFace.put("contentVerticalOptedOutSetting", optOutVerticalProvider);
        iFace.put("setAppMeasurementConsentConfig", consentGate);
        iFace.put("setInspectorGesture", inspectorGestureGate);
        iFace.put("setTestMode", topicsGate);
        iFace.put("setPrivacyPreservingApiConsent", privacyConsentProvider);
        iFace.put("invokeGetTopicsApiWithRecordObservation", topicsGate2);
        bridgeMap = iFace.build();

        // Takes gateMap first and bridgeMap second. The bridge's only consumer in this class is
        // viewProviderTwo.
        bridge = new SettingsBridge(gateMap, bridgeMap);
        // Built from four root sources. Its one consumer here is adSelectorProvider.
        reporter = new Reporter(parentComponent.reporterSource, parentComponent.tickSource, parentComponent.adIdSource, parentComponent.optionsSource);

        // Consumed by adSelectorProvider, recursiveRenderer, reporterFactory and viewProviderTwo,
        // so it must come before all of them.
        runtimeProvider = ScopedProvider.of(new RuntimeFactory(app, adapter, 1));

        adSelectorProvider = ScopedProvider.of(new AdSelectorProviderFactory(selectorModule, parentComponent.networkExecutor, reporter, runtimeProvider, parentComponent.selectorSource));
        adRequestProvider = ScopedProvider.of(new AdRequestFactory(parentComponent.context, parentComponent.sequentialExecutor));

        // Receives the adsSettings constructor argument. It becomes the first entry of
        // fullscreenFactories.
        loaderManager = new LoaderManager(adsSettings, adRequestProvider);
        // componentRef and loaderConfigInstance are one object under two static types. The cast
        // requires ofNullable to return an InstanceProvider, otherwise construction ends with
        // ClassCastException.
        InstanceSource componentRef = InstanceProvider.ofNullable(loaderConfig);
        loaderConfigInstance = (InstanceProvider) componentRef;

        // adLoaderProvider is reused by loaderGate, eventProvider2, networkProvider, viewChain,
        // viewSupplier and viewPool.
        adLoaderProvider = ScopedProvider.of(new AdLoaderFactory(loader, componentRef, 1));
        loaderGate = ScopedProvider.of(new LoaderGateFactory(adLoaderProvider));
        // slotProvider and slotFactory are each consumed three times: by slotGate, networkLoader
        // and viewQueue.
        slotProvider = ScopedProvider.of(new SlotFactory(resolver, parentComponent.mainExecutor));
        slotFactory = ScopedProvider.of(new SlotSourceFactory(aggregator, parentComponent.optionsSource, parentComponent.sequentialExecutor, 2));
        slotGate = ScopedProvider.of(new SlotGateFactory(slotProvider, slotFactory));
        frameProvider = new FrameProvider(dispatcher);
        frameFactory = new FrameFactory(config, 0);
        renderProvider = ScopedProvider.of(new RenderFactory(parentComponent.inspectorSource, moduleContext, adapter, 1));
        renderGateTwo = new RenderGate(renderProvider, lifecycle, 1);
        bridgeFactory = new BridgeFactory(lazyHost);
        eventProvider = ScopedProvider.of(new EventFactory(lazyHost, bridgeFactory, 1));
        // Reuses the AdSelectorFactory class that adSelector uses, with different inputs
        // (viewFactory, lazyHost, 1 instead of lifecycle, providerRegistry, 0). The two providers
        // are distinct.
        viewProvider = ScopedProvider.of(new AdSelectorFactory(viewFactory, lazyHost, 1));
        pingFactory = new PingFactory(lifecycle, 0);
        // pingSender is the one entry later added with addCollection rather than add.
        pingSender = new PingSender(pingFactory, parentComponent.settingsSource, 3);
        // A token chain: tokenProvider feeds tokenHolder, and tokenHolder feeds tokenWrapper.
        // tokenHolder is also shared by networkGate, eventHolder, networkBridge and several view
        // fields.
        tokenProvider = ScopedProvider.of(new TokenFactory(parentComponent.networkExecutor, parentComponent.sequentialExecutor, moduleContext));
        tokenHolder = ScopedProvider.of(new TokenHolderFactory(parentComponent.networkExecutor, tokenProvider));
        tokenWrapper = new TokenWrapper(tokenHolder);

        networkGate = new NetworkGate(tokenWrapper, parentComponent.tokenSource, tokenHolder, adRequestProvider, moduleContext, resolver, 0);
        mediaGate = new MediaGate(parentComponent.mediaSource, moduleContext, parentComponent.context, parentComponent.storeSource);
        cueGate = new CueGate(parentComponent.networkExecutor, moduleContext, 1);

        // listHolder's first list holds only tasks and its second list is empty. listGate and
        // ticker share it.
        List sharedFactories = new ArrayList<>(1);
        List sharedCollections = Collections.emptyList();
        sharedFactories.add(tasks);
        listHolder = new ProviderSet(sharedFactories, sharedCollections);
        listGate = new ListGate(parentComponent.context, listHolder);

        timerGate = new TimerGate(parentComponent.timerSource, parentComponent.timerConfig, parentComponent.timerParams);
        clockGate = new ClockGate(lazyHost);
        ticker = new Ticker(listHolder);
        connectionPool = new ConnectionPool(app);
        connectionGate = new ConnectionGate(connectionPool, 1);

        logFactory = new LogFactory(parentComponent.context, lifecycle, 1);
        logGate = new LogGate(bridgeFactory, eventProvider, 2);
        metricGate = new MetricGate(loaderConfigInstance, 1);

        sinkFactory = new SinkFactory(moduleContext, parentComponent.versionInfo, parentComponent.sequentialExecutor);
        sinkGate = new SinkGate(lifecycle, parentComponent.context, 1);
        // cacheGate needs cacheProvider, so the provider is assigned first.
        cacheProvider = ScopedProvider.of(new CacheProviderFactory(parentComponent.cacheSource, parentComponent.context));
        cacheGate = new CacheGate(cacheProvider);
        cacheFactory = new CacheFactory(parentComponent.context, parentComponent.versionInfo, parentComponent.deviceInfo);
        cacheLookup = new CacheLookup(parentComponent.context);
        cacheStore = new CacheStore();

        policyFactory = new PolicyFactory(parentComponent.policySource, parentComponent.context);
        policyGate = new NpaGate(lifecycle, 1);
        policyProvider = new PolicyProvider(parentComponent.browserSource);
        policyStore = new PolicyStore(parentComponent.storeSource);
        // policyLoader must exist before auctionFactory and fullscreenTicker, which both take it.
        policyLoader = ScopedProvider.of(new PolicyLoaderFactory(parentComponent.timerSource));

        auctionFactory = new AuctionFactory(parentComponent.settingsSource, tasks, parentComponent.auctionSource, lazyHost, moduleContext, policyLoader, parentComponent.timerSource, parentComponent.auctionParams);
        auctionGate = new AuctionGate(lifecycle, parentComponent.context, 1);
        // auctionRef and auctionProvider are one object. auctionStore receives the same wrapped
        // auctionConfig.
        InstanceSource auctionRef = InstanceProvider.ofNullable(auctionConfig);
        auctionProvider = (InstanceProvider) auctionRef;
        auctionStore = new AuctionStore(auctionRef, 1);
        bidFactory = new BidFactory(handlerFactory, adapter, 1);
        bidGate = new BidGate(parentComponent.bidSource, moduleContext, tasks);
        bidProvider = new BidProvider(lifecycle, parentComponent.inspectorSource, 1);
        bidStore = new BidStore(parentComponent.settingsSource, tasks, lazyHost, moduleContext, parentComponent.componentInstance);
        bidCache = new BidCache(moduleContext);
        creativeFactory = new CreativeFactory(parentComponent.context, parentComponent.storeSource, parentComponent.settingsSource, lifecycle, 1);
        creativeGate = new CreativeGate(moduleContext, parentComponent.creativeSource);
        creativeProvider = new CreativeProvider(parentComponent.context, 1);
        creativeStore = new CreativeStore(parentComponent.context, moduleContext, parentComponent.versionInfo);
        creativeCache = new AggregatorFactory(lifecycle, 2);
        creativeLoader = new CreativeLoader(parentComponent.clock, parentComponent.context, parentComponent.settingsSource, topicsSource);

        // 37 single providers and one collection provider
        collect.SetBuilder setBuilder = new collect.SetBuilder(37, 1);
        // Registration order here matches the sizes given to the builder. There is one
        // addCollection call, and the 37 add calls run from networkGate through creativeLoader.
        setBuilder.addCollection(pingSender);
        setBuilder.add(networkGate);
        setBuilder.add(mediaGate);
        setBuilder.add(cueGate);
        setBuilder.add(listGate);
        setBuilder.add(timerGate);
        setBuilder.add(clockGate);
        setBuilder.add(ticker);
        setBuilder.add(connectionGate);
        setBuilder.add(logFactory);
        setBuilder.add(logGate);
        setBuilder.add(metricGate);
        setBuilder.add(sinkFactory);
        setBuilder.add(sinkGate);
        setBuilder.add(cacheGate);
        setBuilder.add(cacheFactory);
        // Taken straight from the root rather than built in this component. extraSignals below is
        // added the same way.
        setBuilder.add(parentComponent.mediaSource);
        setBuilder.add(cacheLookup);
        setBuilder.add(parentComponent.extraSignals);
        setBuilder.add(cacheStore);
        setBuilder.add(policyFactory);
        setBuilder.add(policyGate);
        setBuilder.add(policyProvider);
        setBuilder.add(policyStore);
        setBuilder.add(auctionFactory);
        setBuilder.add(auctionGate);
        setBuilder.add(auctionStore);
        setBuilder.add(bidFactory);
        setBuilder.add(bidGate);
        setBuilder.add(bidProvider);
        setBuilder.add(bidStore);
        setBuilder.add(bidCache);
        setBuilder.add(creativeFactory);
        setBuilder.add(creativeGate);
        setBuilder.add(creativeProvider);
        setBuilder.add(creativeStore);
        setBuilder.add(creativeCache);
        setBuilder.add(creativeLoader);

        // Built only after every add, because build closes the set. It then goes into
        // InterceptorFactory along with scheduler and adIdSource.
        interceptorChain = setBuilder.build();
        interceptorFactory = new InterceptorFactory(parentComponent.context, interceptorChain, scheduler, parentComponent.adIdSource);
        // Takes ten earlier objects, from viewFactory to moduleContext, so it cannot move above
        // any of their assignments.
        interceptorGate = new InterceptorGate(viewFactory, parentComponent.versionInfo, bridgeFactory, timeSource, eventProvider, viewProvider, parentComponent.clock, handlerFactory, interceptorFactory, moduleContext);

        interceptorProvider = new InterceptorProvider(parentComponent.context, interceptorGate, executorProvider, storageHelper, parentComponent.clock);
        // Reuses the CueGate class, here over interceptorProvider and the clock. The next line
        // reuses the BidFactory class over this provider. fullscreenProvider is also an input of
        // viewProviderThree.
        fullscreenProvider = ScopedProvider.of(new CueGate(interceptorProvider, parentComponent.clock, 0));
        fullscreenGate = ScopedProvider.of(new BidFactory(fullscreenProvider, lifecycle, 0));

        // The capacities match the adds: five entries in the first list (loaderManager,
        // loaderGate, slotGate, renderGateTwo, fullscreenGate) and two in the second
        // (frameProvider, frameFactory).
        List fullscreenFactories = new ArrayList<>(5);
        List fullscreenCollections = new ArrayList<>(2);
        fullscreenFactories.add(loaderManager);
        fullscreenFactories.add(loaderGate);
        fullscreenFactories.add(slotGate);
        fullscreenCollections.add(frameProvider);
        fullscreenCollections.add(frameFactory);
        fullscreenFactories.add(renderGateTwo);
        fullscreenFactories.add(fullscreenGate);
        fullscreenChain = new ProviderSet(fullscreenFactories, fullscreenCollections);

        // getCacheManager returns this provider's get() result.
        fullscreenFactory = ScopedProvider.of(new FullscreenFactory(config, fullscreenChain));
        fullscreenStore = new FullscreenStore(app);
        fullscreenCache = ScopedProvider.of(extras.FullscreenCacheFactory.INSTANCE);
        // Takes nine inputs, so fullscreenStore and fullscreenCache are built just above it.
        fullscreenLoader = ScopedProvider.of(new FullscreenLoaderFactory(adSelectorProvider, parentComponent.versionInfo, tokenWrapper, parentComponent.tokenSource, lazyHost, fullscreenStore, fullscreenCache, parentComponent.networkExecutor, parentComponent.cacheSource));
        // Wraps the component while its constructor is still running. Any field assigned after
        // this line, such as rendererMap or viewProviderTwo, is still null if read through selfRef
        // before construction ends.
        InstanceSource selfRef = InstanceProvider.of(self);
        fullscreenHolder = (InstanceProvider) selfRef;
        fullscreenSource = new FullscreenSource(lazyHost, selfRef);
        fullscreenTicker = new FullscreenTicker(policyLoader, parentComponent.timerSource);
        // Needs fullscreenSource and fullscreenTicker, both assigned just above.
        rtbRenderer = new RtbRenderer(viewFactory, parentComponent.rtbSource, fullscreenSource, fullscreenTicker);
        rtbProvider = ScopedProvider.of(new RtbProviderFactory(parentComponent.context, parentComponent.settingsSource, parentComponent.rtbOptions, scheduler));
        rtbStore = new RtbStore(parentComponent.rtbConfig);
        rtbFactory = ScopedProvider.of(new RtbFactory(lazyHost, parentComponent.cacheSource, rtbProvider, parentComponent.versionInfo, parentComponent.adIdInfo, loader, rtbStore, parentComponent.rtbParams));
        // Depends on rtbFactory, which in turn needs rtbProvider and rtbStore, so the rtb lines
        // must come first.
        firstPartyRenderer = new FirstPartyRenderer(selfRef, lazyHost, parentComponent.firstPartySource, rtbFactory, moduleContext, parentComponent.versionInfo, parentComponent.rtbParams);
        firstPartyStore = new FirstPartyStore(app);
        firstPartyCache = new FirstPartyCache(config);
        recursiveRenderer = new RecursiveRenderer(parentComponent.componentInstance, firstPartyStore, firstPartyCache, adSelectorProvider, runtimeProvider, 1);
        recursiveFactory = new RequestBuilderFactory(lazyHost, selfRef, lifecycle, 1);
        // Uses recursiveFactory, a RequestBuilderFactory built from lazyHost, selfRef and
        // lifecycle. It is distinct from the one behind requestBuilder.
        thirdPartyRenderer = new ThirdPartyRenderer(viewFactory, parentComponent.rtbSource, parentComponent.thirdPartySource, recursiveFactory);
        // The capacity is computed for four entries, matching the four guarded puts that follow.
        AbstractMap apRenderer = new LinkedHashMap<>(support.SupportModule.mapCapacity(4));
        Objects.requireNonNull(rtbRenderer, "provider");
        apRenderer.put("RtbRendererAppOpenInterstitial", rtbRenderer);
        Objects.requireNonNull(firstPartyRenderer, "provider");
        apRenderer.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        Objects.requireNonNull(recursiveRenderer, "provider");
        apRenderer.put("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        Objects.requireNonNull(thirdPartyRenderer, "provider");
        apRenderer.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);

        rendererMap = new ProviderMap(apRenderer);
        rendererProviderTwo = ScopedProvider.of(new RendererMapFactory(rendererMap));
        // Takes ten inputs, including rendererProviderTwo, fullscreenFactory and fullscreenLoader.
        // It must therefore follow the renderer map and the fullscreen block.
        reporterFactory = new ReporterFactory(parentComponent.context, viewFactory, adSelectorProvider, fullscreenFactory, fullscreenLoader, parentComponent.selectorSource, rendererProviderTwo, parentComponent.settingsSource, runtimeProvider, scheduler);

        eventHolder = new EventHolder(tokenHolder);
        eventProvider2 = ScopedProvider.of(new EventProviderFactory(adLoaderProvider));

        // Both entries go to the first list, [eventHolder, eventProvider2], and the second list
        // stays empty.
        List eventFactories = new ArrayList<>(2);
        List eventCollections = Collections.emptyList();
        eventFactories.add(eventHolder);
        eventFactories.add(eventProvider2);

        eventChain = new ProviderSet(eventFactories, eventCollections);
        eventFactory = ScopedProvider.of(new EventChainFactory(eventChain, 0));
        provider2 = (InstanceProvider) InstanceProvider.ofNullable(null);

        // A measurement chain. measurementGate is shared by measurementCache and
        // measurementLoader, and measurementSource is reused later by sessionStore.
        measurementFactory = new MeasurementFactory(parentComponent.context);
        measurementSource = new MeasurementSource(parentComponent.measurementSettings);
        measurementGate = new MeasurementGate(parentComponent.context, parentComponent.measurementClock, measurementSource, parentComponent.measurementParams, parentComponent.backgroundExecutor);
        measurementCache = new MeasurementCache(measurementFactory, measurementGate, parentComponent.backgroundExecutor, parentComponent.context, parentComponent.versionInfo);
        measurementProvider = new MeasurementProvider(lazyHost);
        measurementLoader = new MeasurementLoader(measurementProvider, measurementGate);
        networkRenderer = new NetworkRenderer(parentComponent.context, moduleContext, measurementLoader, parentComponent.settingsSource, executorProvider, scheduler);

        // The capacity is computed for one entry, the "Network" key holding networkRenderer.
        AbstractMap renderSettings = new LinkedHashMap<>(support.SupportModule.mapCapacity(1));
        String mapKey = "Network";
        renderSettings.put(mapKey, networkRenderer);
        networkMap = new FactoryMap(renderSettings);
        networkBridge = new DispatcherFactory(supportModule, tokenHolder);
        networkProvider = ScopedProvider.of(new NetworkProviderFactory(adLoaderProvider, 0));
        networkFactory = ScopedProvider.of(new NetworkFactory(parentComponent.context, moduleContext, parentComponent.versionInfo, parentComponent.clock, parentComponent.timerConfig, parentComponent.backgroundExecutor));
        // Reuses the SessionProviderFactory class, here with the single input networkFactory
        // rather than the holder and lifecycle used for sessionProvider.
        networkSource = ScopedProvider.of(new SessionProviderFactory(networkFactory));
        networkLoader = ScopedProvider.of(new NetworkLoaderFactory(slotProvider, slotFactory));
        cacheBridge = new CacheBridge(dispatcher);
        logProvider = new LogProvider(config);
        gateFactory = new GateFactory(renderProvider);
        trackingFactory = new TrackingFactory(parentComponent.context, parentComponent.policySource);
        trackingProvider = ScopedProvider.of(new TrackingProviderFactory(trackingFactory, lifecycle));

        // The capacities match the adds: six entries in the first list (networkBridge through
        // trackingProvider) and two in the second (cacheBridge, logProvider).
        List rendererFactories = new ArrayList<>(6);
        List rendererCollections = new ArrayList<>(2);
        rendererFactories.add(networkBridge);
        rendererFactories.add(networkProvider);
        rendererFactories.add(networkSource);
        rendererFactories.add(networkLoader);
        rendererCollections.add(cacheBridge);
        rendererCollections.add(logProvider);
        rendererFactories.add(gateFactory);
        rendererFactories.add(trackingProvider);
        rendererChain = new ProviderSet(rendererFactories, rendererCollections);

        rendererDispatcher = new RendererDispatcher(rendererChain);
        // Pairs networkMap with rendererDispatcher. rendererDispatcher is also given to
        // sessionBuilder.
        sessionFactory = new SessionFactory(networkMap, rendererDispatcher);
        sessionSource = new SessionSource(parentComponent.context, parentComponent.settingsSource);
        sessionLoader = new SessionLoader(sessionSource);
        sessionHolder = new SessionHolder(sessionLoader, viewFactory);
        sessionGate = new SessionGate(parentComponent.context, parentComponent.settingsSource);
        sessionStore = new SessionStore(parentComponent.context, parentComponent.sessionConfig, parentComponent.sessionParams, measurementSource);
        // Combines sessionGate and sessionStore. sessionBuilder below needs this cache, so the
        // order of these session lines matters.
        sessionCache = new SessionCache(sessionGate, sessionStore);
        sessionBuilder = new SessionBuilder(rendererDispatcher, sessionCache, viewFactory, moduleContext, parentComponent.versionInfo, parentComponent.backgroundExecutor, scheduler, parentComponent.context);
        // Collects thirteen earlier objects, among them bridge, reporterFactory, eventFactory,
        // provider2, measurementCache, interceptorGate and the session objects. It is the provider
        // that getInstrumentation reads.
        viewProviderTwo = ScopedProvider.of(new ViewProviderFactory(rendererFactory, moduleContext, viewFactory, bridge, reporterFactory, eventFactory, provider2, measurementCache, interceptorGate, sessionFactory, runtimeProvider, sessionHolder, sessionBuilder));
        viewFactoryTwo = new SecondaryViewFactory(dispatcher);
        viewGate = new ViewGate(config, 2);
        viewHolder = new ViewHolder(tokenHolder);
        viewSource = new ViewSource(dispatcher);
        viewStore = new ViewStore(config, 0);
        viewLoader = new ViewLoader(app);
        viewCache = new ViewCache(tokenHolder);
        viewChain = ScopedProvider.of(new ViewChainFactory(adLoaderProvider, lifecycle));
        viewBridge = new ViewBridge(dispatcher);
        viewTicker = new ViewTicker(config, 0);
        viewSink = new ViewSink(config);
        // Same BidCache class as bidCache, but built from supportModule, tokenHolder and 0.
        viewRenderer = new BidCache(supportModule, tokenHolder, 0);
        viewSupplier = ScopedProvider.of(new HostFactory(adLoaderProvider));
        viewMapper = new ViewMapper(lifecycleModule, dispatcher);
        viewBuilder = new ViewBuilder(config, 0);
        viewFlag = new ViewFlag();
        viewSwitch = new ViewSwitch(config, 0);
        viewCounter = ScopedProvider.of(new ViewCounterFactory(tokenHolder));
        // Reuses the AuctionGate class with adLoaderProvider, lifecycle and 0. This is a separate
        // object from auctionGate.
        viewPool = ScopedProvider.of(new AuctionGate(adLoaderProvider, lifecycle, 0));
        viewQueue = ScopedProvider.of(new ViewQueueFactory(slotProvider, slotFactory));
        viewEvent = new ViewEvent(lifecycleModule, dispatcher);
        viewDefault = new views.DefaultViewFactory(config, 1);
        viewFallback = new views.FallbackViewFactory(config, 1);
        viewProviderThree = ScopedProvider.of(new FullscreenViewFactory(fullscreenProvider, lifecycle, 1));
        viewSettings = new ViewSettings(dispatcher);
        viewConfig = new CreativeProvider(config, 0);
        // Here the first list is the empty one and the second holds viewSettings and viewConfig.
        // This is the reverse of the request and event sets.
        List settingsFactories = Collections.emptyList();
        List settingsCollections = new ArrayList<>(2);
        settingsCollections.add(viewSettings);
        settingsCollections.add(viewConfig);
        viewList = new ProviderSet(settingsFactories, settingsCollections);
        viewWrapper = ScopedProvider.of(new ViewWrapperFactory(viewList));
        viewTimer = new views.TimerViewFactory(config, 1);
        viewHelper = new ViewHelper();
        viewAdapter = new ViewAdapter(config, 0);
        viewGateTwo = new ConnectionGate(config, 0);
        // Same shape as viewList, with one entry in the second list: viewGateTwo, a ConnectionGate
        // built from config.
        List groupFactories = Collections.emptyList();
        List groupCollections = new ArrayList<>(1);
        groupCollections.add(viewGateTwo);
        viewGroup = new ProviderSet(groupFactories, groupCollections);
        viewInflater = ScopedProvider.of(new ViewInflaterFactory(viewGroup));
        viewNotifier = new ViewNotifier(config, 1);
        viewLimiter = new ViewLimiter();
    }

    @Override
    public final Instrumentation getInstrumentation() {
        // Calls get() on viewProviderTwo and casts the result. If the provided object is not an
        // Instrumentation, the cast throws ClassCastException.
        return (Instrumentation) viewProviderTwo.get();
    }

    @Override
    public final CacheManager getCacheManager() {
        // Calls get() on fullscreenFactory, whose provider was built from config and
        // fullscreenChain, and casts the result to CacheManager.
        return (CacheManager) fullscreenFactory.get();
    }

    @Override
    public final Settings getSettings() {
        // Reads the settings field of configModule directly rather than going through a provider.
        return configModule.settings;
    }

    @Override
    public final Scheduler getScheduler() {
        // Returns whatever the scheduler provider yields, cast to Scheduler.
        return (Scheduler) scheduler.get();
    }

    @Override
    public final TaskRunner getTaskRunner() {
        TaskRunner taskRunner = appModule.taskRunner;
        // The task runner comes from appModule and is passed through support.Checks.checkNotNull
        // before being returned.
        support.Checks.checkNotNull(taskRunner);
        return taskRunner;
    }

    @Override
    public final AdSubcomponent createSubcomponent(RequestModule requestModule, ConfigurationModule configurationModule, EventModule eventModule) {
        // The new expression makes a fresh child on every call. Each child receives the root, this
        // component through self, and the three request-level modules.
        AdSubcomponent subcomponent = new AdSubcomponentImpl(parentComponent, self, requestModule, configurationModule, eventModule);
        return subcomponent;
    }
}
