/*
 * Builds a new BoundSession on each get call from six sources. Session, logger and watch flow come
 * through get, config and clock from a value field, and key material from create.
 */
package app.core;

public final class ProviderBinding implements InstanceFactory {
    public final InstanceSource sessionProvider;
    public final InstanceSource configProvider;
    public final InstanceSource keyProvider;
    public final InstanceSource clockProvider;
    public final InstanceSource loggerProvider;
    public final InstanceSource storeProvider;

    @Override
    public final Object get() {
        SessionHandle session = (SessionHandle)this.sessionProvider.get();
        // The config, key and clock sources are cast to concrete factory types, so any other
        // InstanceSource in those slots throws ClassCastException.
        ConfigValue config = ((ConfigValueFactory)this.configProvider).value;
        KeyMaterial key = ((KeyMaterialFactory)this.keyProvider).create();
        ClockValue clock = ((ClockValueFactory)this.clockProvider).value;
        TaskLogger logger = (TaskLogger)this.loggerProvider.get();
        FlagFlow watchFlow = (FlagFlow)this.storeProvider.get();
        return new BoundSession(session, config, key, clock, logger, watchFlow);
    }

    /**
     * Every source is kept as given, and nothing is read until get.
     */
    public ProviderBinding(InstanceSource sessionProvider, InstanceSource configProvider, InstanceSource keyProvider, InstanceSource clockProvider, InstanceSource loggerProvider, InstanceSource storeProvider) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.keyProvider = keyProvider;
        this.clockProvider = clockProvider;
        this.loggerProvider = loggerProvider;
        this.storeProvider = storeProvider;
    }

}
