/*
 * Every method has a default. shouldAddView returns true unless overridden, so the banner's view
 * is added by default, and the other methods do nothing.
 */
package listeners;

import app.task.Job;

/**
 * The one banner listener of the ad layer (loaders, rule and manager): the loaded ad's job, whether to
 * add its view, clicks on the placeholder icon and the final error.
 */
public interface BannerListener {
    default void onResult(Job job) {
    }

    default boolean shouldAddView() {
        return true;
    }

    default void onClick() {
    }

    default void onError(String error) {
    }

    /** No banner is registered under the key. */
    default void onLoadFailed(String error) {
    }
}
