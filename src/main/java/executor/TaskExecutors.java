/*
 * Hands out one lazily created singleton, guarded by synchronized, whose supplier pairs a
 * two-thread pool with an executor that posts work to the main thread.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executors requests run on: a small pool for the network, the main thread for callbacks. */
public final class TaskExecutors {
    private static TaskExecutors instance;
    public final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    public static synchronized TaskExecutors getInstance() {
        if (instance == null) instance = new TaskExecutors();
        return instance;
    }

    public static final class ExecutorSupplier {
        /**
         * Two threads, so at most two tasks run at once and the rest wait in the queue.
         */
        public final ExecutorService networkExecutor = Executors.newFixedThreadPool(2);
        public final Executor callbackExecutor = new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                // Always posted, never run inline, even when called from the main thread.
                handler.post(command);
            }
        };
    }
}
