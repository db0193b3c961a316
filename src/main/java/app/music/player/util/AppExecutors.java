/*
 * Shares one background thread among its users.
 */
package app.music.player.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background executor for short disk work of the screens (the lock screen's lyric loads).
 */
public final class AppExecutors {
    /**
     * With a single thread, submitted tasks run one after another in submission order, so a slow
     * task delays the ones queued behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
