/*
 * Provides elapsed-time Clocks. Each call builds a new ElapsedRealtimeClock through ClockFactory,
 * passes it to w9.d_2.d and casts the result. getInstance returns one shared provider that the
 * holder class creates on first use.
 */
package app.clock;

public final class ElapsedClockProvider implements w9.b_2 {
    public static ElapsedClockProvider getInstance() {
        return ElapsedClockProviderHolder.INSTANCE;
    }

    public static Clock provideElapsedClock() {
        return (Clock) w9.d_2.d(ClockFactory.createElapsedClock());
    }

    @Override
    public Clock get() {
        return provideElapsedClock();
    }

    private static abstract class ElapsedClockProviderHolder {
        private static final ElapsedClockProvider INSTANCE = new ElapsedClockProvider();
    }
}
