/*
 * Inherits onShown and onDismissed with their empty defaults and adds an empty onMessage.
 */
package listeners;

/**
 * The one app-open show listener of the ad layer: the interstitial outcomes plus a message hook.
 */
public interface AppOpenShowListener extends InterstitialShowListener {
    default void onMessage(String message) {
    }
}
