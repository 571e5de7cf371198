/*
 * Holds one shared executor in a singleton. Because execute calls run directly, a continuation has
 * finished before execute returns.
 */
package app.task;

import java.util.concurrent.Executor;

/**
 * executor runs each continuation inline on the calling thread.
 */
public final class ExecutorPool {
    public static final ExecutorPool instance = new ExecutorPool();

    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
