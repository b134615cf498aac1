/*
 * Cancellation thrown to end a flow early, carrying the collector it was raised for.
 * fillInStackTrace records an empty trace instead of walking the stack.
 */
package flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowException extends CancellationException {
    public final transient FlowCollector<?> flow;

    public AbortFlowException(FlowCollector<?> flow) {
        super("Flow was aborted, no more elements needed");
        this.flow = flow;
    }

    // No stack trace is captured for this exception
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
