/*
 * Provider that builds a new ContextController on each create call from its provider's context.
 * The provider must be a ContextSupplier for the cast to succeed.
 */
package app.core;

import android.content.Context;

public final class ControllerFactory implements InstanceProvider {

    public final DependencyProvider provider;

    public ControllerFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public final ContextController create() {
        Context context = ((ContextSupplier) this.provider).getContext();
        return new ContextController(context);
    }
}
