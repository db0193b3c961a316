/*
 * Declares per-key interstitial operations: showing and loaded checks, loading with a placement id
 * and listener, and a show call that takes a scenario and returns a boolean.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;

import listeners.InterstitialLoadListener;
import listeners.InterstitialShowListener;

public interface InterstitialAdApi extends AdApi {

    boolean isShowing(int key);

    boolean isLoaded(int key);

    void load(Context context, int key, int placementId, InterstitialLoadListener listener);

    boolean show(Activity activity, int key, String scenario, InterstitialShowListener listener);
}
