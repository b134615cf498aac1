/*
 * Exposes the shared EmitFunctionRef as a typed three-argument function calling
 * FlowCollector.emit.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFunctionHolder {

    public static final Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> emitFunction = (Function3) EmitFunctionRef.INSTANCE;
}
