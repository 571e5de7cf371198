/*
 * Unit tests for the task library. They cover forResult, continueWith on finished and pending
 * tasks, exceptions thrown by continuations, continueWithTask, onSuccess, first-wins completion
 * and an executor that refuses to run. The shared describe continuation turns any task into "got "
 * plus its result, so the value passed along shows up in the assertions.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CancellationException;

import org.junit.Test;

public class TaskTest {
    /**
     * Generic, so each test picks the antecedent's type. If it ever ran on a failed task it would
     * return "got null", which lets the tests tell whether it ran.
     */
    static <T> Continuation<T, String> describe() {
        return new Continuation<T, String>() {
            @Override
            public String then(Task<T> task) {
                return "got " + task.getResult();
            }
        };
    }

    @Test
    public void forResultSharesNullAndBooleansAndCompletesOthers() {
        // assertSame shows that forResult returns one shared task for null, and on the next line
        // one for true, instead of a new task on each call.
        assertSame(Task.forResult(null), Task.forResult(null));
        assertSame(Task.forResult(true), Task.forResult(Boolean.TRUE));
        assertEquals(Boolean.FALSE, Task.forResult(false).getResult());
        Task<String> task = Task.forResult("a");
        assertTrue(task.isCompleted());
        assertEquals("a", task.getResult());
        // getCancelled returns a task that is already cancelled.
        assertTrue(Task.getCancelled().isCancelled());
    }

    @Test
    public void continueWithCarriesTheResultOfCompletedAndPendingTasks() {
        // The antecedent has already completed, so the continuation runs at once and getResult
        // needs no waiting.
        assertEquals("got 1", Task.forResult(1).continueWith(TaskTest.<Integer>describe()).getResult());

        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        Task<String> next = source.task.continueWith(TaskTest.<Integer>describe());
        // The continuation has been stored, but it cannot run until the source completes.
        assertFalse(next.isCompleted());
        // Completing the source runs the stored continuation inline, so next is complete by the
        // following line.
        source.trySetResult(2);
        assertEquals("got 2", next.getResult());
    }

    @Test
    public void continuationExceptionsFaultOrCancelTheNextTask() {
        final IllegalStateException failure = new IllegalStateException("boom");
        Task<Object> faulted = Task.forResult(1).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                throw failure;
            }
        });
        assertTrue(faulted.isFaulted());
        assertSame(failure, faulted.getError());
        // Reading getError on the line above is enough to set errorObserved.
        assertTrue(faulted.errorObserved);

        Task<Object> cancelled = Task.forResult(1).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                // A CancellationException thrown from a continuation cancels the next task instead
                // of faulting it.
                throw new CancellationException();
            }
        });
        assertTrue(cancelled.isCancelled());
        assertFalse(cancelled.isFaulted());
    }

    @Test
    public void continueWithTaskCompletesWhenTheReturnedTaskDoes() {
        final TaskCompletionSource<String> inner = new TaskCompletionSource<>();
        // continueWithTask unwraps: chained takes on the state of the task that the continuation
        // returns, not that task itself.
        Task<String> chained = Task.forResult(1).continueWithTask(new Continuation<Integer, Task<String>>() {
            @Override
            public Task<String> then(Task<Integer> task) {
                return inner.task;
            }
        }, Task.defaultExecutor, null);
        // The outer task is finished, but chained waits for inner.
        assertFalse(chained.isCompleted());
        inner.trySetResult("inner");
        assertEquals("inner", chained.getResult());

        Task<String> empty = Task.forResult(1).continueWithTask(new Continuation<Integer, Task<String>>() {
            @Override
            public Task<String> then(Task<Integer> task) {
                return null;
            }
        }, Task.defaultExecutor, null);
        // Returning null instead of a task completes chained with a null result. It is not left
        // pending or faulted.
        assertTrue(empty.isCompleted());
        assertNull(empty.getResult());
    }

    @Test
    public void onSuccessRunsOnlyAfterSuccess() {
        // After success, onSuccess behaves like continueWith.
        assertEquals("got 3", Task.forResult(3).onSuccess(TaskTest.<Integer>describe()).getResult());

        TaskCompletionSource<Integer> failing = new TaskCompletionSource<>();
        Exception error = new Exception("failed");
        failing.trySetError(error);
        Task<String> afterError = failing.task.onSuccess(TaskTest.<Integer>describe());
        // The very same exception object is passed along, not a wrapper.
        assertSame(error, afterError.getError());
        // The result is null rather than "got null", so describe never ran.
        assertNull(afterError.getResult());

        Task<String> afterCancel = Task.<Integer>getCancelled().onSuccess(TaskTest.<Integer>describe());
        // A cancelled antecedent cancels the next task without running describe.
        assertTrue(afterCancel.isCancelled());
        assertNull(afterCancel.getResult());
    }

    @Test
    public void onlyTheFirstTrySetWins() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // The first call wins. Every later trySet of any kind returns false, and the first result
        // and state stay.
        assertTrue(source.trySetResult("first"));
        assertFalse(source.trySetError(new Exception()));
        assertFalse(source.trySetCancelled());
        assertFalse(source.trySetResult("second"));
        assertEquals("first", source.task.getResult());
        assertFalse(source.task.isFaulted());
    }

    @Test
    public void anExecutorThatRefusesFaultsTheTask() {
        final RuntimeException refused = new RuntimeException("refused");
        // This executor throws instead of running the command. continueWith catches the throw and
        // faults the task with a FaultedValue.
        Task<String> task = Task.forResult(1).continueWith(TaskTest.<Integer>describe(), command -> {
            throw refused;
        }, null);
        assertTrue(task.getError() instanceof FaultedValue);
        // The cause is the executor's own exception object.
        assertSame(refused, task.getError().getCause());
    }
}
