/*
 * Gives two ways to run work: mainPoster posts each Runnable to the main thread's Handler, and
 * executeSerially queues commands on a SerialExecutor over the executor given to the constructor,
 * so that they run one after another.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutor;

public final class MainExecutor implements TaskRunner {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainPoster = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };
    public final SerialExecutor serialExecutor;

    public MainExecutor(Executor executor) {
        this.serialExecutor = new SerialExecutor(executor);
    }
    public void executeSerially(Runnable command) {
        serialExecutor.execute(command);
    }
}
