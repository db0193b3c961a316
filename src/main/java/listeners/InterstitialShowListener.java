/*
 * Both callbacks default to empty bodies, and AppOpenShowListener extends this interface.
 */
package listeners;

/**
 * The one interstitial show listener of the ad layer: the ad went on screen, then was dismissed.
 */
public interface InterstitialShowListener {
    default void onShown() {
    }

    default void onDismissed() {
    }
}
