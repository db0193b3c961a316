/*
 * Callback that receives an operation's progress as a double value.
 */
package app.operation;

public interface ProgressListener {
    void onProgress(double d);
}
