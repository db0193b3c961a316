/*
 * Both methods default to empty bodies, so an implementer may ignore either outcome.
 */
package listeners;

/**
 * The one app-open load listener of the ad layer (ad interface and manager).
 */
public interface AppOpenLoadListener {
    default void onLoaded() {
    }

    /** No app-open ad is registered under the key, or the load failed. */
    default void onLoadFailed(String error) {
    }
}
