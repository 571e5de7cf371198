/*
 * Executor job that applies a continuation to a finished task and puts its return value,
 * cancellation or exception into a completion source; Task.runContinuation creates one for each
 * continueWith callback.
 */
package app.task;

import java.util.concurrent.CancellationException;

public final class ContinuationRunnable implements Runnable {

    public final TaskCompletionSource completionSource;
    public final Continuation continuation;
    public final Task task;

    public ContinuationRunnable(
            TaskCompletionSource completionSource,
            Continuation continuation,
            Task task) {
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            Object result = continuation.then(task);
            completionSource.trySetResult(result);
        } catch (CancellationException e) {
            completionSource.trySetCancelled();
        } catch (Exception e) {
            completionSource.trySetError(e);
        }
    }
}
