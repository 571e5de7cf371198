package app.task;

/**
 * Passed along with continuations; none of its members is read.
 */
public class CancellationToken {
}
