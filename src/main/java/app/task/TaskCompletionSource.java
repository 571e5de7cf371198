/*
 * Lets the code that produces a value complete a task that others have already chained onto.
 */
package app.task;

/**
 * The producer's side of a task: the first trySet* call completes it.
 */
public class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new Task<>();

    /**
     * Each method forwards to the matching Task method. The boolean says whether this call
     * completed the task. Later calls return false and change nothing.
     */
    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

    public boolean trySetError(Exception error) {
        return task.trySetError(error);
    }

    public boolean trySetCancelled() {
        return task.trySetCancelled();
    }
}
