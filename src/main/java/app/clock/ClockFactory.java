/*
 * Builds a new Clock on each call, reading either wall time or elapsed time since boot.
 */
package app.clock;

public abstract class ClockFactory {
    static Clock createWallClock() {
        return new WallClock();
    }

    static Clock createElapsedClock() {
        return new ElapsedRealtimeClock();
    }
}
