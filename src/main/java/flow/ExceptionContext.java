/*
 * Coroutine context that stores a Throwable next to a delegate context and forwards get, fold,
 * plus and minusKey to the delegate. None of those four methods read the stored exception, so
 * lookups behave exactly as on the delegate.
 */
package flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {

    public final Throwable exception;

    public final CoroutineContext delegate;

    public ExceptionContext(Throwable exception, CoroutineContext delegate) {
        this.exception = exception;
        this.delegate = delegate;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // Returns the delegate's sum, so the resulting context no longer carries this wrapper or
        // its exception.
        return this.delegate.plus(context);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return this.delegate.get(key);
    }
}
