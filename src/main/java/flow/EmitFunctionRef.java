/*
 * Kotlin function reference to FlowCollector.emit. invoke casts its first argument to a collector
 * and returns whatever emit returns, which may be the suspension marker. The constructor records
 * arity 3, the owner class, the name and the JVM signature.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFunctionRef extends FunctionReferenceImpl implements Function3 {

    public static final EmitFunctionRef INSTANCE = new EmitFunctionRef();

    public EmitFunctionRef() {
        super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(Object flowCollector, Object value, Object continuation) {
        return ((FlowCollector<Object>) flowCollector).emit(value, (Continuation<? super Unit>) continuation);
    }
}
