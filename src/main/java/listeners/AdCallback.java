/*
 * Every method has a default, so implementers override only the events they need. shouldAttachView
 * returns true unless it is overridden.
 */
package listeners;

import app.task.Job;

/**
 * The one native-ad callback of the ad layer (loader, rules and manager): loaded, the ad's job once
 * bound, whether to attach its view, the close icon, and the final error.
 */
public interface AdCallback {
    default void onAdLoaded() {
    }

    default void onAdResult(Job job) {
    }

    default boolean shouldAttachView() {
        return true;
    }

    default void onCloseClick() {
    }

    default void onError(String error) {
    }

    /** No native ad is registered under the key. */
    default void onLoadFailed(String error) {
    }
}
