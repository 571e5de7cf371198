/*
 * A task holds one outcome (result, error or cancellation), set once under its lock. continueWith
 * and continueWithTask either queue a callback while the task is pending or schedule it at once if
 * it is already done. Whichever trySet method wins sets completed, wakes threads waiting on the
 * lock and runs the queued callbacks in the completing thread. The callbacks queued by
 * continueWith and continueWithTask only hand a runnable to an executor, which then completes the
 * new task returned to the caller. Shared pre-completed tasks cover null, true, false and
 * cancelled.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Represents an asynchronous operation.
 *
 * @param <TResult> the type of the result of the task.
 */
public class Task<TResult> {

    /**
     * The {@link java.util.concurrent.Executor} continuations run on by default.
     */
    public static final Executor defaultExecutor;
    /**
     * Shared completed instances returned by forResult and getCancelled; since they are already
     * completed, any trySet call on them just returns false.
     */
    public static Task<?> COMPLETED_NULL;
    public static Task<Boolean> COMPLETED_TRUE;
    public static Task<Boolean> COMPLETED_FALSE;
    public static Task<?> CANCELLED;
    public final Object lock = new Object();
    /**
     * Cleared by getError once the error has been read, after its task field is set to null.
     */
    public UnobservedErrorNotifier registration;
    public boolean completed;
    public boolean cancelled;
    public Exception error;
    /**
     * Reset to false by trySetError and set to true by getError, including calls made through
     * isFaulted.
     */
    public boolean errorObserved;
    public TResult result;
    /**
     * Callbacks waiting for completion. runContinuations runs them and then replaces the list with
     * null, after which continueWith no longer adds to it because the task reports completed.
     */
    public List<Continuation<TResult, Void>> continuations = new ArrayList<>();

    static {
        defaultExecutor = ExecutorPool.instance.executor;
        COMPLETED_NULL = new Task<>((Void) null);
        // A Boolean object picks the result constructor, while the primitive true below picks the
        // boolean constructor, so CANCELLED is cancelled rather than holding true.
        COMPLETED_TRUE = new Task<>(Boolean.valueOf(true));
        COMPLETED_FALSE = new Task<>(Boolean.valueOf(false));
        CANCELLED = new Task<>(true);
    }

    public class Completer extends TaskCompletionSource<TResult> {

        public Completer() {
        }
    }

    public Task() {}

    /**
     * Field initializers run before this body, so the continuations list exists when trySetResult
     * calls runContinuations.
     */
    public Task(TResult result) {
        trySetResult(result);
    }

    public Task(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    public static void runContinuation(
            final TaskCompletionSource tcs,
            final Continuation continuation,
            final Task task,
            Executor executor) {
        try {
            // If the executor rejects the job, the new task fails with the exception wrapped in
            // FaultedValue instead of staying pending.
            executor.execute(new ContinuationRunnable(tcs, continuation, task));
        } catch (Exception e) {
            tcs.trySetError(new FaultedValue(e));
        }
    }

    public static void runChained(
            TaskCompletionSource tcs,
            Continuation continuation,
            Task task,
            Executor executor) {
        try {
            executor.execute(new ChainRunnable(tcs, continuation, task));
        } catch (Exception e) {
            tcs.trySetError(new FaultedValue(e));
        }
    }

    /**
     * Returns a completed {@link Task} holding the given result.
     */
    @SuppressWarnings("unchecked")
    public static <TResult> Task<TResult> forResult(TResult result) {
        if (result == null) {
            return (Task<TResult>) COMPLETED_NULL;
        }
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue() ? (Task<TResult>) COMPLETED_TRUE : (Task<TResult>) COMPLETED_FALSE;
        }

        // A fresh task is not completed yet, so trySetResult returns true here.
        Task<TResult> task = new Task<>();
        if (task.trySetResult(result)) {
            return task;
        }

        throw new IllegalStateException("Cannot set the result of a completed task.");
    }

    /**
     * Returns the shared cancelled {@link Task}.
     */
    @SuppressWarnings("unchecked")
    public static <TResult> Task<TResult> getCancelled() {
        return (Task<TResult>) CANCELLED;
    }

    /**
     * Returns the error, marking it as observed.
     */
    public Exception getError() {
        synchronized (lock) {
            if (error != null) {
                errorObserved = true;
                if (registration != null) {
                    registration.task = null;
                    registration = null;
                }
            }
            return error;
        }
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, defaultExecutor, null);
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation,
            final Executor executor,
            final CancellationToken ct) {
        boolean completed;
        final TaskCompletionSource tcs = new TaskCompletionSource();

        // The check and the enqueue share one hold of the lock that the trySet methods also take,
        // so a callback is either queued before completion or sees the task as completed, and is
        // never lost between the two.
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        runContinuation(tcs, continuation, task, executor);
                        return null;
                    }
                });
            }
        }

        // For an already finished task the job is scheduled outside the lock.
        if (completed) {
            runContinuation(tcs, continuation, this, executor);
        }
        return tcs.task;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            final Continuation<TResult, Task<TContinuationResult>> continuation,
            final Executor executor,
            final CancellationToken ct) {
        boolean completed;
        final TaskCompletionSource tcs = new TaskCompletionSource();

        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        // runChained waits for the task returned by the continuation before
                        // completing tcs.
                        runChained(tcs, continuation, task, executor);
                        return null;
                    }
                });
            }
        }

        if (completed) {
            runChained(tcs, continuation, this, executor);
        }

        return tcs.task;
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccess(
            final Continuation<TResult, TContinuationResult> continuation) {
        return continueWithTask(new ResultContinuation<>(this, continuation), defaultExecutor, null);
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            // Because getError marks the error observed, asking whether a task faulted counts as
            // observing its error.
            return getError() != null;
        }
    }

    public final void runContinuations() {
        synchronized (lock) {
            // Runs in the thread that completed the task while that thread holds the lock. A
            // throwing callback ends the loop and escapes from the trySet method.
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            continuations = null;
        }
    }

    public boolean trySetCancelled() {
        synchronized (lock) {
            // Only the first trySet call on a task takes effect; later ones return false and leave
            // the outcome unchanged.
            if (completed) {
                return false;
            }

            completed = true;
            cancelled = true;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public boolean trySetError(Exception error) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.error = error;
            errorObserved = false;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }
}
