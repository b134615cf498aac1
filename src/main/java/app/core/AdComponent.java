/*
 * Wires the objects for one ad session from an app-level component (vb0), a root component (sc0),
 * a configuration (dj0) and a store (cy0), and hands them out through the by0 overrides. The
 * constructor builds every field once, in dependency order. Plain holders come first, then
 * providers wrapped by tq2.c, then zq2 registries that group several providers and feed further
 * providers down the chain. The getters resolve a single object by calling b() on one provider
 * field. createSessionController and createCompatibilityModule build a new object on every call
 * from many resolved values.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * All fields are final and assigned once in the constructor. Every br2 field holds the result of a
 * tq2.c call, and the getters and the two create methods read only br2 fields, plus sessionConfig,
 * rootComponent, appComponent and dataStore.
 */
public final class AdComponent extends by0 {
    /**
     * Created here rather than passed in. It is shared by sessionHolder (wk0) and
     * credentialProvider (xk0), and both of those are paired with sessionProvider.
     */
    public final androidx.compose.ui.platform.i_2 lifecycleHolder;
    public final androidx.compose.ui.platform.h_2 savedStateHolder;
    /**
     * Read directly by createSessionController (fields a, b, c and method a()). It is also wrapped
     * by the ej0, hj0, gj0 and fj0 holders built in the constructor.
     */
    public final dj0 sessionConfig;
    public final op1 eventBus;
    public final ej0 resourceFactory;
    public final br2 sessionProvider;
    public final br2 sessionHolder;
    public final br2 cacheProvider;
    public final br2 clockProvider;
    public final br2 networkProvider;
    public final br2 retrofitProvider;
    public final br2 adapterProvider;
    public final br2 repositoryProvider;
    public final br2 interceptorProvider;
    /**
     * A plain jr0 over the store. It is shared by bridgeFactory, screenProvider and
     * storageProvider.
     */
    public final jr0 resultStore;
    public final wy0 bridgeFactory;
    public final xy0 gateway;
    /**
     * The first registry. Only listProvider consumes it, and through listProvider so do
     * queueProvider, getRewardedHandler and createSessionController.
     */
    public final zq2 registry;
    public final br2 listProvider;
    public final br2 schedulerProvider;
    public final br2 flowProvider;
    public final hj0 viewModelFactory;
    public final gj0 stateFactory;
    public final br2 windowProvider;
    public final br2 threadProvider;
    public final br2 mediatorProvider;
    public final br2 dispatcherProvider;
    /**
     * Built from the same class as listProvider's factory, but over the store with a trailing 2
     * instead of the registry with 1. The two are separate objects.
     */
    public final ld0 contextProvider;
    public final br2 screenProvider;
    public final ff0 callbackProvider;
    public final br2 formatterProvider;
    public final cl0 mapperHolder;
    public final br2 presenterProvider;
    public final br2 controllerProvider;
    public final br2 dialogProvider;
    public final br2 handlerProvider;
    public final br2 loaderProvider;
    public final zq2 optionsRegistry;
    public final br2 catalogProvider;
    public final kj0 sinkRegistry;
    public final ik0 updaterProvider;
    public final br2 logProvider;
    public final br2 storageProvider;
    public final cr0 pipelineProvider;
    public final zq2 extensionRegistry;
    public final br2 settingsProvider;
    public final fj0 clockFactory;
    public final br2 eventProvider;
    public final fr0 boundsProvider;
    public final hr0 networkHelper;
    public final ar0 timerProvider;
    public final br2 sinkProvider;
    public final ir0 bridgeProvider;
    public final zq2 alarmRegistry;
    public final br2 analyticsProvider;
    public final br2 tagProvider;
    public final br2 authProvider;
    public final gk0 tokenHolder;
    public final zq2 interceptorRegistry;
    public final br2 themeProvider;
    public final br2 keyProvider;
    public final fk0 keyHolder;
    public final zq2 cookieRegistry;
    public final br2 cookieProvider;
    public final br2 hostProvider;
    public final zq2 headerRegistry;
    public final br2 headerProvider;
    public final br2 credentialProvider;
    public final jk0 refreshHolder;
    public final dr0 fileProvider;
    public final br0 cacheWriter;
    public final zq2 serviceRegistry;
    public final br2 userProvider;
    public final br2 clientProvider;
    public final sk0 clientHolder;
    public final br2 retryProvider;
    public final br2 rateProvider;
    public final kz0 storeHolder;
    public final zq2 routeRegistry;
    public final br2 loggerProvider;
    public final zq2 mediaRegistry;
    public final br2 mediaProvider;
    public final br2 fetchProvider;
    public final hz0 sourceHolder;
    public final zq2 viewRegistry;
    public final br2 viewProvider;
    public final br2 reportProvider;
    public final hk0 reporterHolder;
    public final ph0 storageHolder;
    public final br2 scopeProvider;
    public final zq0 sinkHolder;
    public final zq2 transformRegistry;
    public final mm0 dispatchHolder;
    public final br2 messageProvider;
    public final zq2 tickRegistry;
    public final br2 pollerProvider;
    public final br2 queueProvider;
    public final jd0 queueHolder;
    public final sh0 taskHolder;
    public final zq2 taskRegistry;
    public final br2 taskProvider;
    public final br2 jobProvider;
    public final br2 jobHolder;
    public final er0 jobMapper;
    public final zq2 jobRegistry;
    public final br2 jobQueue;
    public final br2 pushProvider;
    public final gr0 pushHolder;
    public final zq2 pushRegistry;
    public final br2 pushQueue;
    public final br2 pushService;
    public final br2 pushClient;
    public final cb0 pushHelper;
    public final zq2 pushHelperRegistry;
    public final br2 notifyProvider;
    public final br2 notifyHolder;
    public final br2 notifyService;
    public final sc0 rootComponent;
    public final vb0 appComponent;
    /**
     * Its a and b fields give createSessionController the overlay launcher (a pr0, the interface
     * AdOverlayLauncher implements) and the web view. Its b(...) method turns the resolved
     * eventProvider value into an event set.
     */
    public final cy0 dataStore;
    public final cc.i1_2 bundleCache;

    /**
     * Each line receives references to fields assigned above it. Reading a blank final field
     * before its assignment is a compile error, so a line cannot move above the fields it uses.
     */
    public AdComponent(vb0 app, sc0 root, dj0 conf, cy0 store) {
        this.appComponent = app;
        this.rootComponent = root;
        this.lifecycleHolder = new androidx.compose.ui.platform.i_2();
        this.savedStateHolder = new androidx.compose.ui.platform.h_2();
        this.sessionConfig = conf;
        this.dataStore = store;
        this.bundleCache = new cc.i1_2();
        this.eventBus = new op1();
        // Shared by about twenty providers below, so it must be assigned before the first tq2.c
        // call.
        this.resourceFactory = new ej0(conf);
        // root.N resolves to the Android Context; createSessionController casts its b() result to
        // Context. The same root.N also feeds cacheWriter, pushQueue, pushService and pushClient.
        this.sessionProvider = tq2.c(new kl0(root.N, this.resourceFactory, app.C0));
        this.sessionHolder = tq2.c(new wk0(this.lifecycleHolder, this.sessionProvider));
        // Network chain: clockProvider feeds networkProvider, which feeds retrofitProvider and
        // adapterProvider; those together with cacheProvider feed repositoryProvider.
        // repositoryProvider is reused by interceptor, log, rate, push and notify providers.
        this.cacheProvider = tq2.c(new eg0(app.D0, 0));
        this.clockProvider = tq2.c(new kg0(this.resourceFactory, 0));
        this.networkProvider = tq2.c(new dg0(app.i, this.clockProvider, root.f, 0));
        this.retrofitProvider = tq2.c(new vf0(app.h, this.networkProvider, 0));
        this.adapterProvider = tq2.c(new bg0(this.networkProvider, this.cacheProvider));
        this.repositoryProvider = tq2.c(new zf0(this.cacheProvider, this.retrofitProvider, app.p, this.adapterProvider, app.r));
        this.interceptorProvider = tq2.c(new fg0(this.repositoryProvider, cc.z0.v, this.clockProvider, 0));
        // resultStore feeds bridgeFactory, which feeds gateway; gateway then joins the first
        // registry as a single item.
        this.resultStore = new jr0(store);
        this.bridgeFactory = new wy0(this.resultStore);
        this.gateway = new xy0(this.bridgeFactory);

        // Each registry combines single providers with providers of whole sets.
        List registryItems = new ArrayList<>(2);
        // Each capacity matches the adds that follow: two items (sessionHolder, gateway) and three
        // sets (root.x2, root.y2, interceptorProvider). Every registry below is sized the same
        // way. For example, the service registry gets eight items and three sets.
        List registrySets = new ArrayList<>(3);
        registrySets.add(root.x2);
        registrySets.add(root.y2);
        registryItems.add(this.sessionHolder);
        registrySets.add(this.interceptorProvider);
        registryItems.add(this.gateway);

        this.registry = new zq2(registryItems, registrySets);
        this.listProvider = tq2.c(new ld0(this.registry, 1));
        // Wraps the shared cc.c1_2.u factory instead of a new one. Seven providers take it
        // together with app.p: flow, handler, loader, auth, host, retry and report.
        this.schedulerProvider = tq2.c(cc.c1_2.u);
        this.flowProvider = tq2.c(new nk0(this.schedulerProvider, app.p));
        this.viewModelFactory = new hj0(conf);
        this.stateFactory = new gj0(conf);
        this.windowProvider = tq2.c(new nn0(app.h, 2));
        this.threadProvider = tq2.c(cc.t0_2.v);
        // Depends on windowProvider and threadProvider. All three of these are also handed to
        // notifyHolder.
        this.mediatorProvider = tq2.c(new df0(app.h, app.l0, this.windowProvider, this.threadProvider, cc.z0.v, app.m0, app.n, 0));
        this.dispatcherProvider = tq2.c(new is1(app.Y, app.Z, this.resourceFactory, this.stateFactory, this.mediatorProvider, root.g));
        this.contextProvider = new ld0(store, 2);
        // The source for five plain holders: callbackProvider, updaterProvider, tokenHolder,
        // refreshHolder and reporterHolder. These land in the alarm, extension, interceptor,
        // service and transform registries respectively.
        this.screenProvider = tq2.c(new pf0(app.h, app.p, app.n, this.viewModelFactory, this.resourceFactory, root.v1, this.dispatcherProvider, this.contextProvider, this.resultStore, app.W, root.F1, app.v0, root.g, root.E2));
        this.callbackProvider = new ff0(this.screenProvider, cc.z0.v, 1);
        this.formatterProvider = tq2.c(new ff0(this.resourceFactory, app.j0, 0));
        this.mapperHolder = new cl0(this.formatterProvider);
        // presenterProvider and controllerProvider are always passed as a pair. They feed
        // dialogProvider, tagProvider, fetchProvider and messageProvider, and both are built on
        // app.h, app.u0, viewModelFactory, resourceFactory and app.Y.
        this.presenterProvider = tq2.c(new uz0(app.h, app.u0, app.a0, this.viewModelFactory, this.resourceFactory, app.Y));
        this.controllerProvider = tq2.c(new l71(app.h, app.u0, this.viewModelFactory, this.resourceFactory, app.Y, app.o, root.m));
        this.dialogProvider = tq2.c(new fg0(this.presenterProvider, cc.z0.v, this.controllerProvider, 1));
        this.handlerProvider = tq2.c(new vf0(this.schedulerProvider, app.p, 1));
        this.loaderProvider = tq2.c(new tk0(this.schedulerProvider, app.p));

        List optionsItems = new ArrayList<>(1);
        List optionsSets = new ArrayList<>(1);
        optionsSets.add(root.J2);
        optionsItems.add(this.loaderProvider);

        // The options registry holds loaderProvider plus the set root.J2. It feeds
        // catalogProvider, and catalogProvider goes into the extension items through sinkRegistry.
        this.optionsRegistry = new zq2(optionsItems, optionsSets);
        this.catalogProvider = tq2.c(new qn0(this.optionsRegistry, this.resourceFactory));
        this.sinkRegistry = new kj0(this.catalogProvider, cc.z0.v, 0);
        this.updaterProvider = new ik0(this.screenProvider);
        this.logProvider = tq2.c(new cg0(this.repositoryProvider, this.clockProvider));
        // Shared by pipelineProvider, fileProvider and storeHolder, which go to the extension,
        // service and route registries.
        this.storageProvider = tq2.c(new sr0(app.h, this.resultStore, this.resourceFactory, app.i, root.l));
        this.pipelineProvider = new cr0(this.storageProvider);

        List extensionItems = new ArrayList<>(7);
        List extensionSets = new ArrayList<>(3);
        extensionItems.add(root.F2);
        extensionItems.add(root.G2);
        extensionSets.add(root.H2);
        extensionSets.add(root.I2);
        extensionItems.add(this.dialogProvider);
        extensionItems.add(this.handlerProvider);
        extensionItems.add(this.sinkRegistry);
        extensionItems.add(this.updaterProvider);
        extensionSets.add(this.logProvider);
        extensionItems.add(this.pipelineProvider);

        // Seven items and three sets. The resulting settingsProvider is what
        // getInterstitialHandler returns, and it also feeds eventProvider.
        this.extensionRegistry = new zq2(extensionItems, extensionSets);
        this.settingsProvider = tq2.c(new ya0(this.extensionRegistry, 1));
        this.clockFactory = new fj0(conf);
        // Feeds boundsProvider, sourceHolder, storageHolder and pushHolder, each of which is added
        // as a set rather than an item. createSessionController also resolves it for the event
        // set.
        this.eventProvider = tq2.c(new hl0(this.settingsProvider, this.resourceFactory, app.n, this.clockFactory));
        this.boundsProvider = new fr0(store, this.eventProvider);
        this.networkHelper = new hr0(app.h, root.e);
        this.timerProvider = new ar0(store);
        // Resolved again in createSessionController, where yq0.d turns it into one event entry.
        this.sinkProvider = tq2.c(new vr0(this.networkHelper, app.h, app.J, this.timerProvider, root.l));
        this.bridgeProvider = new ir0(this.sinkProvider);

        List alarmItems = new ArrayList<>(6);
        List alarmSets = new ArrayList<>(3);
        alarmItems.add(root.z2);
        alarmSets.add(root.A2);
        alarmSets.add(root.B2);
        alarmItems.add(root.D2);
        alarmItems.add(this.flowProvider);
        alarmItems.add(this.callbackProvider);
        alarmItems.add(this.mapperHolder);
        alarmSets.add(this.boundsProvider);
        alarmItems.add(this.bridgeProvider);

        // analyticsProvider is built on this registry. It is returned by getConsentManager and
        // feeds clientProvider, jobHolder, notifyHolder and notifyService.
        this.alarmRegistry = new zq2(alarmItems, alarmSets);
        this.analyticsProvider = tq2.c(new gb0(this.alarmRegistry, 2));
        this.tagProvider = tq2.c(new uk0(this.presenterProvider, this.controllerProvider));
        this.authProvider = tq2.c(new mk0(this.schedulerProvider, app.p, 0));
        this.tokenHolder = new gk0(this.screenProvider);

        List interceptorItems = new ArrayList<>(5);
        List interceptorSets = new ArrayList<>(2);
        interceptorItems.add(root.K2);
        interceptorItems.add(root.L2);
        interceptorSets.add(root.M2);
        interceptorSets.add(root.N2);
        interceptorItems.add(this.tagProvider);
        interceptorItems.add(this.authProvider);
        interceptorItems.add(this.tokenHolder);

        // themeProvider is built on this registry and is what getPrimaryBroker returns.
        this.interceptorRegistry = new zq2(interceptorItems, interceptorSets);
        this.themeProvider = tq2.c(new yc0(this.interceptorRegistry, 1));
        this.keyProvider = tq2.c(new nq0(this.resourceFactory, app.Z));
        this.keyHolder = new fk0(this.keyProvider);

        List cookieItems = new ArrayList<>(1);
        List cookieSets = new ArrayList<>(1);
        cookieSets.add(root.O2);
        cookieItems.add(this.keyHolder);

        this.cookieRegistry = new zq2(cookieItems, cookieSets);
        this.cookieProvider = tq2.c(new lq0(this.cookieRegistry));
        this.hostProvider = tq2.c(new vk0(this.schedulerProvider, app.p, 0));

        List headerItems = new ArrayList<>(1);
        List headerSets = new ArrayList<>(1);
        headerSets.add(root.P2);
        headerItems.add(this.hostProvider);

        this.headerRegistry = new zq2(headerItems, headerSets);
        // headerProvider is passed to notifyHolder and notifyService and is resolved in
        // createCompatibilityModule.
        this.headerProvider = tq2.c(new iq0(this.headerRegistry));
        this.credentialProvider = tq2.c(new xk0(this.lifecycleHolder, this.sessionProvider));
        this.refreshHolder = new jk0(this.screenProvider);
        this.fileProvider = new dr0(store, this.storageProvider);
        this.cacheWriter = new br0(root.N, app.i, this.resourceFactory, root.e);

        List serviceItems = new ArrayList<>(8);
        List serviceSets = new ArrayList<>(3);
        serviceItems.add(root.Q2);
        serviceItems.add(root.R2);
        serviceItems.add(root.S2);
        serviceSets.add(root.T2);
        serviceSets.add(root.U2);
        serviceSets.add(root.V2);
        serviceItems.add(root.W2);
        serviceItems.add(this.credentialProvider);
        serviceItems.add(this.refreshHolder);
        serviceItems.add(this.fileProvider);
        serviceItems.add(this.cacheWriter);

        // userProvider is built on this registry, the largest one with eight items and three sets.
        this.serviceRegistry = new zq2(serviceItems, serviceSets);
        this.userProvider = tq2.c(new zm0(this.serviceRegistry, 0));
        this.clientProvider = tq2.c(new be0(this.analyticsProvider, 1));
        // clientProvider goes into the route items through this holder. It is also resolved
        // directly in createSessionController.
        this.clientHolder = new sk0(this.clientProvider);
        this.retryProvider = tq2.c(new rk0(this.schedulerProvider, app.p, 0));
        this.rateProvider = tq2.c(new hg0(this.repositoryProvider, cc.z0.v, this.clockProvider, 0));
        this.storeHolder = new kz0(store, this.storageProvider);

        List routeItems = new ArrayList<>(3);
        List routeSets = new ArrayList<>(2);
        routeSets.add(root.b3);
        routeItems.add(this.clientHolder);
        routeItems.add(this.retryProvider);
        routeSets.add(this.rateProvider);
        routeItems.add(this.storeHolder);

        // loggerProvider is returned by getAppStateSource and feeds jobProvider, notifyHolder and
        // notifyService.
        this.routeRegistry = new zq2(routeItems, routeSets);
        this.loggerProvider = tq2.c(new nn0(this.routeRegistry, 0));

        // This registry has no single items, only the set root.c3.
        List mediaItems = Collections.emptyList();
        List mediaSets = new ArrayList<>(1);
        mediaSets.add(root.c3);

        this.mediaRegistry = new zq2(mediaItems, mediaSets);
        this.mediaProvider = tq2.c(new sq0(this.mediaRegistry));
        this.fetchProvider = tq2.c(new dg0(this.presenterProvider, cc.z0.v, this.controllerProvider, 1));
        this.sourceHolder = new hz0(store, this.eventProvider);

        List viewItems = new ArrayList<>(1);
        List viewSets = new ArrayList<>(1);
        viewItems.add(this.fetchProvider);
        viewSets.add(this.sourceHolder);

        this.viewRegistry = new zq2(viewItems, viewSets);
        this.viewProvider = tq2.c(new se0(this.viewRegistry, 1));
        this.reportProvider = tq2.c(new pk0(this.schedulerProvider, app.p));
        this.reporterHolder = new hk0(this.screenProvider);
        this.storageHolder = new ph0(store, this.eventProvider, 1);
        // Shared by sinkHolder and taskHolder, and resolved in createSessionController through
        // yq0.c.
        this.scopeProvider = tq2.c(new vv1(app.h, root.g));
        this.sinkHolder = new zq0(this.scopeProvider);

        List transformItems = new ArrayList<>(3);
        List transformSets = new ArrayList<>(2);
        transformSets.add(root.d3);
        transformItems.add(this.reportProvider);
        transformItems.add(this.reporterHolder);
        transformSets.add(this.storageHolder);
        transformItems.add(this.sinkHolder);

        this.transformRegistry = new zq2(transformItems, transformSets);
        // The transform registry is wrapped by a plain mm0 rather than a tq2.c provider.
        // pollerProvider then takes it together with the tick registry.
        this.dispatchHolder = new mm0(this.transformRegistry);
        this.messageProvider = tq2.c(new ok0(this.presenterProvider, cc.z0.v, this.controllerProvider, 0));

        List tickItems = new ArrayList<>(1);
        List tickSets = Collections.emptyList();
        tickItems.add(this.messageProvider);

        this.tickRegistry = new zq2(tickItems, tickSets);
        this.pollerProvider = tq2.c(new nm0(this.dispatchHolder, this.tickRegistry, cc.z0.v, app.n, 0));
        // Built on listProvider, the consumer of the first registry. Its holder becomes the only
        // set of the task registry.
        this.queueProvider = tq2.c(new nn0(this.listProvider, 1));
        this.queueHolder = new jd0(this.queueProvider, 1);
        this.taskHolder = new sh0(store, this.scopeProvider, 1);

        List taskItems = new ArrayList<>(1);
        List taskSets = new ArrayList<>(1);
        taskSets.add(this.queueHolder);
        taskItems.add(this.taskHolder);

        this.taskRegistry = new zq2(taskItems, taskSets);
        // taskProvider and loggerProvider feed jobProvider, which is what getAdBridge returns.
        this.taskProvider = tq2.c(new cq0(this.taskRegistry));
        this.jobProvider = tq2.c(new lr0(this.loggerProvider, this.taskProvider, 0));
        // jobHolder reaches jobQueue, the provider getConfigSource returns, by way of jobMapper
        // and a one-item registry with no sets.
        this.jobHolder = tq2.c(new yx0(this.analyticsProvider, this.resourceFactory));
        this.jobMapper = new er0(this.jobHolder);

        List jobItems = new ArrayList<>(1);
        List jobSets = Collections.emptyList();
        jobItems.add(this.jobMapper);

        this.jobRegistry = new zq2(jobItems, jobSets);
        this.jobQueue = tq2.c(new pq0(this.jobRegistry));
        this.pushProvider = tq2.c(new gg0(this.repositoryProvider, this.clockProvider));
        this.pushHolder = new gr0(this.eventProvider);

        // This registry has three sets and no single items.
        List pushItems = Collections.emptyList();
        List pushSets = new ArrayList<>(3);
        pushSets.add(root.h3);
        pushSets.add(this.pushProvider);
        pushSets.add(this.pushHolder);

        this.pushRegistry = new zq2(pushItems, pushSets);
        this.pushQueue = tq2.c(new gq0(root.N, this.pushRegistry, this.resourceFactory));
        this.pushService = tq2.c(new cm0(root.N, app.i, this.resourceFactory, app.E0));
        // pushClient depends on pushService, so pushService must be assigned first. notifyHolder
        // receives both.
        this.pushClient = tq2.c(new lk0(root.N, this.pushService));
        this.pushHelper = new cb0(store, app.p, 1);

        List pushHelperItems = new ArrayList<>(1);
        List pushHelperSets = new ArrayList<>(1);
        pushHelperSets.add(root.i3);
        pushHelperItems.add(this.pushHelper);

        this.pushHelperRegistry = new zq2(pushHelperItems, pushHelperSets);
        this.notifyProvider = tq2.c(new fo0(this.pushHelperRegistry, 0));
        // Takes nineteen inputs. getRequestHandler returns its value.
        this.notifyHolder = tq2.c(new qy0(this.themeProvider, this.analyticsProvider, root.g3, this.loggerProvider, root.a3, app.p, this.pushQueue, this.repositoryProvider, this.pushClient, this.pushService, app.W, this.notifyProvider, app.Y, app.Z, app.a0, app.o, this.headerProvider, this.mediatorProvider, this.threadProvider));
        // getBannerRenderer returns its value. createCompatibilityModule passes the resolved
        // values of these same eleven providers to ae1, in the same order.
        this.notifyService = tq2.c(new id1(this.themeProvider, this.headerProvider, this.settingsProvider, this.analyticsProvider, this.userProvider, this.pollerProvider, root.a3, this.mediaProvider, this.loggerProvider, this.jobQueue, this.viewProvider));
    }

    /**
     * Resolves themeProvider, which is built on the interceptor registry.
     */
    @Override
    public final dm0 getPrimaryBroker() {
        return (dm0) this.themeProvider.b();
    }

    /**
     * Resolves settingsProvider, which is built on the extension registry.
     */
    @Override
    public final pm0 getInterstitialHandler() {
        return (pm0) this.settingsProvider.b();
    }

    /**
     * Resolves listProvider, which is built on the first registry.
     */
    @Override
    public final um0 getRewardedHandler() {
        return (um0) this.listProvider.b();
    }

    /**
     * Resolves analyticsProvider, which is built on the alarm registry.
     */
    @Override
    public final wm0 getConsentManager() {
        return (wm0) this.analyticsProvider.b();
    }

    /**
     * Resolves loggerProvider, which is built on the route registry.
     */
    @Override
    public final mn0 getAppStateSource() {
        return (mn0) this.loggerProvider.b();
    }

    /**
     * Resolves jobQueue, the end of the jobHolder → jobMapper → job registry chain.
     */
    @Override
    public final oq0 getConfigSource() {
        return (oq0) this.jobQueue.b();
    }

    /**
     * Resolves jobProvider, which is built from loggerProvider and taskProvider.
     */
    @Override
    public final kr0 getAdBridge() {
        return (kr0) this.jobProvider.b();
    }

    /**
     * Builds a new ay0 on every call from resolved providers and config fields. sessionConfig.b is
     * read three separate times, and each read goes through cc.f0.r before use.
     */
    @Override
    public final ay0 createSessionController() {
        tr1 displayConfig = this.sessionConfig.a;
        cc.f0.r(displayConfig);
        jr1 requestConfig = this.sessionConfig.b;
        cc.f0.r(requestConfig);
        um0 rewardedHandler = (um0) this.listProvider.b();
        ym0 userSource = (ym0) this.userProvider.b();
        // rootComponent.b supplies two things: o as a plain value here, and g as the set part of
        // the listener set below.
        zp1 rootSignals = this.rootComponent.b.o;
        jr1 metadataConfig = this.sessionConfig.b;
        cc.f0.r(metadataConfig);
        // Combines metadataConfig, sessionConfig.c, sessionConfig.a(), the resolved root.b0 value
        // and the String from root.h.
        am0 metadata = new am0(metadataConfig, this.sessionConfig.c, (w91) this.rootComponent.b0.b(), this.sessionConfig.a(), (String) this.rootComponent.h.b());
        co0 scheduler = (co0) this.schedulerProvider.b();
        // The argument 2 matches the two additions that follow: the set rootComponent.b.g through
        // l, and one dq0 entry through k. The dq0 entry pairs the resolved root.n0 source with the
        // executor h50.a.
        e52 listenerSetBuilder = new e52(2);
        listenerSetBuilder.l(this.rootComponent.b.g);
        f21 listenerSource = (f21) this.rootComponent.n0.b();
        g50 executor = h50.a;
        cc.f0.r(executor);
        listenerSetBuilder.k(new dq0(listenerSource, executor));
        // m() finalises the builder into an f52, which bn0 wraps as the last si0 argument.
        f52 listeners = listenerSetBuilder.m();
        si0 sessionInfo = new si0(displayConfig, requestConfig, rewardedHandler, userSource, rootSignals, metadata, scheduler, new bn0(listeners));
        // Resolves root.N as the Android Context.
        Context context = (Context) this.rootComponent.N.b();
        d90 webView = this.dataStore.b;
        pr0 overlayLauncher = this.dataStore.a;
        // The argument 3 matches three additions: the set dataStore.b derives from the resolved
        // eventProvider value, then the two single entries from yq0.d(sinkProvider) and
        // yq0.c(scopeProvider).
        e52 eventSetBuilder = new e52(3);
        Set eventSet = this.dataStore.b((gl0) this.eventProvider.b());
        cc.f0.r(eventSet);
        eventSetBuilder.l(eventSet);
        eventSetBuilder.k(yq0.d((ur0) this.sinkProvider.b()));
        eventSetBuilder.k(yq0.c((uv1) this.scopeProvider.b()));
        f52 events = eventSetBuilder.m();
        vp0 eventSource = new vp0(events);
        lm0 poller = (lm0) this.pollerProvider.b();
        fn0 rootSource = (fn0) this.rootComponent.g3.b();
        ij0 client = (ij0) this.clientProvider.b();
        jr1 sessionRequestConfig = this.sessionConfig.b;
        cc.f0.r(sessionRequestConfig);
        // The final two inputs come from appComponent.I0 and rootComponent.u1, each resolved at
        // call time.
        return new ay0(sessionInfo, context, webView, overlayLauncher, eventSource, poller, rootSource, client,
                sessionRequestConfig, (xy1) this.appComponent.I0.b(), (vr1) this.rootComponent.u1.b());
    }

    /**
     * Resolves notifyHolder.
     */
    @Override
    public final oy0 getRequestHandler() {
        return (oy0) this.notifyHolder.b();
    }

    /**
     * Resolves notifyService.
     */
    @Override
    public final hd1 getBannerRenderer() {
        return (hd1) this.notifyService.b();
    }

    /**
     * Builds a new ae1 on every call from the resolved values of the same eleven providers
     * notifyService was built from, in the same order.
     */
    @Override
    public final ae1 createCompatibilityModule() {
        return new ae1((dm0) this.themeProvider.b(), (hq0) this.headerProvider.b(),
            (pm0) this.settingsProvider.b(), (wm0) this.analyticsProvider.b(),
            (ym0) this.userProvider.b(), (lm0) this.pollerProvider.b(),
            (ko0) this.rootComponent.a3.b(), (rq0) this.mediaProvider.b(),
            (mn0) this.loggerProvider.b(), (oq0) this.jobQueue.b(),
            (ho0) this.viewProvider.b());
    }
}
