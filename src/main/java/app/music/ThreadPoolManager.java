/*
 * Shuts down the stored executor, if one is set, and clears it so that repeated calls do nothing.
 */
package app.music;

import java.util.concurrent.ExecutorService;

public abstract class ThreadPoolManager {
    private static ExecutorService executor;


    public static void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
