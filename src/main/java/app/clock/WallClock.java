/*
 * Clock reading epoch milliseconds; jumps when the system time changes.
 */
package app.clock;

public class WallClock implements Clock {
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
