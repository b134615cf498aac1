/*
 * Provider whose create returns a new modules.ContextState on each call.
 */
package app.core;

public final class ContextFactory implements InstanceProvider {
    @Override
    public final Object create() {
        return new modules.ContextState();
    }
}
