/*
 * Polls a condition while draining the Robolectric main looper, sleeping 20 ms of real time
 * between rounds so other threads can make progress. After a 20-second real-time limit it asserts
 * the condition anyway.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** How the tests wait for work that ends on the main looper: worker threads, DataStore, loaders, delayed posts. */
public final class LooperWait {
    private static final long TIMEOUT_MS = 20000;

    private LooperWait() {
    }

    /** Runs the main looper's due messages until condition holds; fails the test after 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A zero step runs only messages already due and does not move the looper clock; one more
        // idle then drains anything queued since the last round before the assertion.
        loop(condition, Duration.ZERO);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The same, moving the looper's clock on by 200 ms a round, so that delayed posts run too. */
    public static void waitForWithClock(BooleanSupplier condition) throws InterruptedException {
        // With a 200 ms step, a post delayed by 1000 ms runs after five rounds; no final idle
        // follows.
        loop(condition, Duration.ofMillis(200));
        assertTrue(condition.getAsBoolean());
    }

    private static void loop(BooleanSupplier condition, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(20);
        }
    }
}
