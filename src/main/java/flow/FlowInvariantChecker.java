/*
 * Fold step over an emission's coroutine context that counts elements shared with the collector's
 * collectContext and rejects emissions from another coroutine. Each step receives the running
 * count and one element and returns the new count. Concurrent emission ends in an
 * IllegalStateException.
 */
package flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class FlowInvariantChecker extends Lambda<Integer> implements Function2<Integer, CoroutineContext.Element, Integer> {

    public final SafeCollector<?> state;

    public FlowInvariantChecker(SafeCollector<?> collectorState) {
        super(2);
        this.state = collectorState;
    }

    @Override
    public final Integer invoke(Integer num, CoroutineContext.Element element) {
        int i;
        int collectorIndex = num.intValue();
        CoroutineContext.Key<?> key = element.getKey();
        CoroutineContext.Element collectElement = this.state.collectContext.get(key);
        if (key != Job.Key) {
            // A non-Job element adds one only when collectContext holds the very same instance.
            // Otherwise the count becomes Integer.MIN_VALUE, and adding the few remaining elements
            // keeps it negative.
            i = element != collectElement ? Integer.MIN_VALUE : collectorIndex + 1;
        } else {
            Job collectJob = (Job) collectElement;
            Job emissionParent = (Job) element;
            // Walk up through scope coroutines until the collecting job is reached
            while (true) {
                if (emissionParent == null) {
                    emissionParent = null;
                    break;
                }
                // The walk climbs only through ScopeCoroutine parents and stops at the collecting
                // job or the first non-scope job. That job must then be the collecting job, or the
                // method throws.
                if (emissionParent == collectJob || !(emissionParent instanceof ScopeCoroutine)) {
                    break;
                }
                emissionParent = emissionParent.getParent();
            }
            if (emissionParent != collectJob) {
                StringBuilder builderA = new StringBuilder("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
                builderA.append(emissionParent);
                builderA.append(", expected child of ");
                builderA.append(collectJob);
                builderA.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                throw new IllegalStateException(builderA.toString());
            }
            // Reaching this point means the walk ended on collectJob; a null collecting job adds
            // nothing to the count.
            i = collectJob != null ? collectorIndex + 1 : collectorIndex;
        }
        return i;
    }
}
