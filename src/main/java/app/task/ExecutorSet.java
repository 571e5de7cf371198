package app.task;

import java.util.concurrent.Executor;

/**
 * executor runs each command on a thread of its own.
 */
public final class ExecutorSet {
    public static final ExecutorSet instance = new ExecutorSet();

    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Thread(command).start();
        }
    };
}
