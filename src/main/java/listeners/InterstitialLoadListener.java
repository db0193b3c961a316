/*
 * onLoaded receives kotlin.Unit, which carries no data. All three methods default to empty bodies.
 */
package listeners;

import kotlin.Unit;

/**
 * The one interstitial load listener of the ad layer (loaders, rule and manager).
 */
public interface InterstitialLoadListener {
    default void onLoaded(Unit unit) {
    }

    default void onError(String error) {
    }

    /** No interstitial is registered under the key. */
    default void onLoadFailed(String error) {
    }
}
