/*
 * Runs a continuation that itself returns a task, and completes a shared completion source with
 * that inner task's outcome, so the outer task finishes only when the inner one does.
 * Task.runChained hands an instance to an executor. run then calls the continuation with the
 * antecedent task and either completes the source at once or attaches a continuation to the
 * returned task.
 */
package app.task;

import java.util.concurrent.CancellationException;

public final class ChainRunnable implements Runnable {

    public CancellationToken cancellationToken;
    public final TaskCompletionSource completionSource;
    public final Continuation continuation;
    public final Task task;

    public ChainRunnable(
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
            // A null return counts as success with a null result. An exception thrown here fails
            // the source, and a CancellationException cancels it instead.
            Task result = (Task) continuation.then(task);
            if (result == null) {
                completionSource.trySetResult(null);
            } else {
                // The mirroring step runs on Task.defaultExecutor whatever executor ran this
                // runnable.
                result.continueWith(new Continuation() {
                    @Override
                    public Object then(Task task) {
                        if (cancellationToken != null) {
                            throw null;
                        }
                        // Copies the inner task's state onto the source; getError also marks the
                        // inner error as observed.
                        if (task.isCancelled()) {
                            completionSource.trySetCancelled();
                        } else if (task.isFaulted()) {
                            completionSource.trySetError(task.getError());
                        } else {
                            completionSource.trySetResult(task.getResult());
                        }
                        return null;
                    }
                }, Task.defaultExecutor, null);
            }
        } catch (CancellationException e) {
            completionSource.trySetCancelled();
        } catch (Exception e) {
            completionSource.trySetError(e);
        }
    }
}
