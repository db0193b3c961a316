/*
 * Provides wall-time Clocks. Each call builds a new WallClock through ClockFactory, passes it to
 * w9.d_2.d and casts the result. getInstance returns one shared provider that the holder class
 * creates on first use.
 */
package app.clock;

public final class WallClockProvider implements w9.b_2 {
    public static WallClockProvider getInstance() {
        return WallClockProviderHolder.INSTANCE;
    }

    public static Clock provideWallClock() {
        return (Clock) w9.d_2.d(ClockFactory.createWallClock());
    }

    @Override
    public Clock get() {
        return provideWallClock();
    }

    private static abstract class WallClockProviderHolder {
        private static final WallClockProvider INSTANCE = new WallClockProvider();
    }
}
