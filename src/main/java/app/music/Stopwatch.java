/*
 * Measures wall-clock time since the last markStartTime call and returns it as text such as
 * "250ms".
 */
package app.music;

public final class Stopwatch {
    public static final Stopwatch instance = new Stopwatch();
    private static long startTime;

    private Stopwatch() {
    }

    /**
     * With no earlier mark it counts from the epoch, since startTime starts at 0.
     */
    public static final String getElapsedTime() {
        return (System.currentTimeMillis() - startTime) + "ms";
    }

    public static final void markStartTime() {
        startTime = System.currentTimeMillis();
    }
}
