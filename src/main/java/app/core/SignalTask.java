/*
 * Collects two timestamp signals by invoking a reflective method held by the superclass. The
 * shared timestamps map carries values from one run to the next, and the results go into the
 * superclass's record builder.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class SignalTask extends ReflectiveSignalTask {
    public final View view;

    public final Context context;

    public final Map timestamps;

    public SignalTask(SignalContext signalCollector, SignalDecoder decoder, int i, Map map, View view, Context context) {
        super(signalCollector, "7qOZVP58PfP3kLkbSBo98onihlohkIEpZC40FvE5nnCJ8ryn0NERK9JAnlww55zq", "SMlMtXlmmVOvXq6duZH+7FPPUFZIDE9Q3ePFHB1yo/r=", decoder, i, 85);
        timestamps = map;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        // Missing keys read as Long.MIN_VALUE, so on the first run both previous values are
        // Long.MIN_VALUE.
        long[] previous = {getTimestamp(1), getTimestamp(2)};
        // Falls back to the collector's application context when no context was given.
        Object[] args = {previous, context != null ? this.context : collector.appContext, view};
        long[] result = (long[]) method.invoke(null, args);
        // The invoked method returns four longs. Entries 0 and 2 go into the record, while 1 and 3
        // are kept for the next call.
        long firstValue = result[0];
        timestamps.put(1, result[1]);
        long secondValue = result[2];
        timestamps.put(2, result[3]);
        // Both setters run under the builder's lock so the two timestamps are written together.
        synchronized (builder) {
            ProtoBuilder current = builder;
            current.copyOnWrite();
            SignalRecord.setFirstTimestamp((SignalRecord) current.instance, firstValue);
            ProtoBuilder next = builder;
            next.copyOnWrite();
            SignalRecord.setSecondTimestamp((SignalRecord) next.instance, secondValue);
        }
    }

    public final long getTimestamp(int i) {
        Map map = timestamps;
        Integer key = Integer.valueOf(i);
        return map.containsKey(key) ? ((Long) timestamps.get(key)).longValue() : Long.MIN_VALUE;
    }
}
