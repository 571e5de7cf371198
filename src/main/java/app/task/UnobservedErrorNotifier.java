/*
 * A single public field with no behaviour of its own.
 */
package app.task;

/**
 * Refers to a faulted task until its error is observed; Task.getError detaches it.
 */
public class UnobservedErrorNotifier {
    public Task<?> task;
}
