/*
 * Single-method callback that tasks chain on. then receives the finished task and may throw.
 */
package app.task;

/**
 * Work run after a task completes; what it returns becomes the next task's result.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
