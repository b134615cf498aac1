/*
 * Holds one registry of ApiRequests for the whole process in a concurrent set, plus an atomic
 * counter. getInstance creates it lazily with double-checked locking, and the volatile field lets
 * other threads see the fully built tracker.
 */
package network;

import api.ApiRequest;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestTracker {
    public final Set<ApiRequest> requests = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public AtomicInteger opCount = new AtomicInteger();

    public static volatile RequestTracker instance;

    public static RequestTracker getInstance() {
        if (instance == null) {
            synchronized (RequestTracker.class) {
                if (instance == null) {
                    instance = new RequestTracker();
                }
            }
        }

        return instance;
    }
}
