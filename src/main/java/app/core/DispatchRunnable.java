/*
 * Runnable whose int type selects the action taken on obj: type 0 completes a result sink, and any
 * other value releases a session. obj must match the chosen action's class, or the cast throws
 * ClassCastException.
 */
package app.core;

public final class DispatchRunnable implements Runnable {
    public final int type;

    public final Object obj;

    public DispatchRunnable(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Expects a tasks.ResultSink and completes it with a holder wrapping an empty result.
            case 0:
                ((tasks.ResultSink) this.obj).setResult(new ResultHolder(new EmptyResult()));
                return;
            default:
                // Releases every pending request of the session and clears its cache keys.
                Session session = (Session) ((SessionHandle) this.obj);

                // Every request is marked done, but only requests that have a callback lose both
                // their callback and their session link.
                for (Request request : session.requests) {
                    request.setDone(true);
                    if (request.callback != null) {
                        request.callback = null;
                        request.session = null;
                    }
                }

                SessionCache sessionCache = (SessionCache) session.cache;
                if (sessionCache.activeKey != null) {
                    sessionCache.activeKey = null;
                }

                sessionCache.pendingKey = null;
                return;
        }
    }
}
