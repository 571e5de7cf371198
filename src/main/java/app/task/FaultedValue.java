/*
 * Only wraps another exception, through Exception's cause constructor.
 */
package app.task;

/**
 * Faults a task whose continuation could not be handed to its executor; the cause is the
 * executor's exception.
 */
public class FaultedValue extends Exception {
    public FaultedValue(Exception cause) {
        super(cause);
    }
}
