/*
 * Repeats a callback on a Handler, either on the main looper or on a HandlerThread the timer
 * starts for itself. start posts the first tick one interval ahead. Each tick posts the next one
 * before calling the listener, and stop removes the pending tick. The running flag keeps a tick
 * that is already under way from acting after stop.
 */
package com.fenvaro.visualizerlib.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A repeating timer for the visualizer screen's animations: ticks its listener every interval
 * until stopped.
 */
public final class UiAnimTimer {

    public interface TimerListener {
        void onTick(UiAnimTimer timer, Object arg);
    }

    private final TimerListener listener;
    private final boolean compensatingForDelays;
    private final boolean oneShot;
    private final Handler handler;
    private boolean running;
    private int interval;
    private long nextTime;

    /**
     * @param name                  name of the timer's thread when it does not tick on the main thread
     * @param compensatingForDelays each tick is timed from when the last was due, not from when it ran
     * @param onMainThread          ticks arrive on the main thread (else on a thread of their own)
     * @param oneShot               a single tick, then the timer stops
     */
    public UiAnimTimer(TimerListener listener, String name, boolean compensatingForDelays, boolean onMainThread, boolean oneShot) {
        this.listener = listener;
        this.compensatingForDelays = compensatingForDelays;
        this.oneShot = oneShot;
        Looper looper;
        if (onMainThread) {
            looper = Looper.getMainLooper();
        } else {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            looper = thread.getLooper();
        }
        // All ticks and their scheduling run on this looper's thread.
        handler = new Handler(looper);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (oneShot) {
                // Cleared before the listener runs, so isRunning reads false inside a one-shot
                // tick and no further tick is posted.
                running = false;
            } else {
                long now = SystemClock.uptimeMillis();
                // Example with interval 16, a tick due at 1000 but run at 1005: compensating
                // schedules 1016, otherwise the next tick goes to 1021.
                nextTime = compensatingForDelays ? nextTime + interval : now + interval;
                // If the due time has already passed (due 1000, run at 1040, giving 1016), the
                // next tick goes to now + interval (1056) instead of firing missed ticks in a
                // burst.
                if (nextTime < now) {
                    nextTime = now + interval;
                }
                // Posted before the listener runs, so a listener that calls stop() removes this
                // next tick.
                handler.postAtTime(this, nextTime);
            }
            listener.onTick(UiAnimTimer.this, null);
        }
    };

    public boolean isRunning() {
        return running;
    }

    public void start(int intervalMs) {
        // Clears any pending tick, so a restart never leaves two tick chains running.
        stop();
        interval = intervalMs;
        running = true;
        // The first tick comes one interval after start, not at once.
        nextTime = SystemClock.uptimeMillis() + intervalMs;
        handler.postAtTime(tick, nextTime);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
