/*
 * A continuation that returns a task, which continueWithTask can unwrap.
 */
package app.task;

/**
 * onSuccess's step: an error or a cancellation of the task is passed on, and only a successful
 * task runs the continuation, whose result completes the returned task.
 */
public class ResultContinuation<TResult, TContinuationResult>
        implements Continuation<TResult, Task<TContinuationResult>> {
    /**
     * then works from its own task parameter.
     */
    public final Task<TResult> task;
    public final Continuation<TResult, TContinuationResult> continuation;

    public ResultContinuation(Task<TResult> task, Continuation<TResult, TContinuationResult> continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public Task<TContinuationResult> then(Task<TResult> task) {
        if (task.isFaulted()) {
            // A new source is needed because the result type changes. The antecedent's error is
            // copied into it unchanged, and reading it through getError marks it as observed.
            TaskCompletionSource<TContinuationResult> faulted = new TaskCompletionSource<>();
            faulted.trySetError(task.getError());
            return faulted.task;
        }
        if (task.isCancelled()) {
            // No continuation runs for a cancelled task. The returned task is simply cancelled as
            // well.
            return Task.getCancelled();
        }
        // The task has already completed here. continueWith turns the continuation's value into a
        // result, or its exception into a fault.
        return task.continueWith(continuation);
    }
}
