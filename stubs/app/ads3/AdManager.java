/*
 * STAND-IN (stubs/): plain replacement for the app's interstitial-ad gate, whose ad service is
 * outside code. It shows no ad: every call runs the caller's continuation at once, as the gate
 * does when no ad is loaded.
 */
package app.ads3;

import android.app.Activity;

public final class AdManager {

    public interface AdCallback {
        default void onComplete() {
        }

        default void onContinue() {
        }
    }

    private AdManager() {
    }

    /** Shows an interstitial if one is ready, then runs the callback's onComplete. */
    public static void showAdThenRun(Activity activity, AdCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /** Same gate as showAdThenRun. */
    public static void show(Activity activity, AdCallback callback) {
        showAdThenRun(activity, callback);
    }

    /** Gate before a list action; runs the callback's onContinue. */
    public static void runAfterAd(Activity activity, AdCallback callback) {
        if (callback != null) {
            callback.onContinue();
        }
    }
}
