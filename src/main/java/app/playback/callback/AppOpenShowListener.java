/*
 * A show listener with an optional message hook that does nothing by default.
 */
package app.playback.callback;

public interface AppOpenShowListener extends InterstitialShowListener {
    default void onMessage(String message) {
    }
}
