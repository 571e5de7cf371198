package app.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * executorService runs background work; executor runs each continuation inline on the calling
 * thread.
 */
public final class ExecutorPool {
    public static final ExecutorPool instance = new ExecutorPool();

    public final ExecutorService executorService = Executors.newCachedThreadPool();
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
