/*
 * Declares an abstract task with a value-returning compute step and a run step.
 */
package app.task;

public abstract class Job {
    public abstract Object compute();

    public abstract void run();
}
