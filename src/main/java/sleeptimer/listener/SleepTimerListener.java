/*
 * Callers implement both methods; a zero duration arrives through onDurationSelected, never
 * through onCancel.
 */
package sleeptimer.listener;

/**
 * Receives the result of the sleep timer dialogs: the chosen duration in milliseconds (0 turns the
 * timer off), or a cancel from the countdown picker.
 */
public interface SleepTimerListener {
    void onDurationSelected(long durationMillis);

    void onCancel();
}
