/*
 * Supplies a TimedConfig that pairs the workflow config from its source with the system time
 * source.
 */
package app.core;

import common.Checks;

public final class ContextSupplier implements InstanceFactory {
    public final InstanceSource source;

    public ContextSupplier(InstanceSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        // A new wrapper is built on every get call.
        WorkflowConfig workflowConfig = (WorkflowConfig)this.source.get();
        TimeSource clock = TimeSources.system;
        Checks.checkNotNull(clock);
        return new TimedConfig(workflowConfig, clock);
    }

}
