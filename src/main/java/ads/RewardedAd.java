/*
 * Rewarded ad contract: load it, then show it in an activity with an area name. show returns a
 * boolean, and isLoaded and isShowing expose its state.
 */
package ads;

import listeners.InterstitialLoadListener;
import listeners.InterstitialShowListener;

import android.app.Activity;
import android.content.Context;

public interface RewardedAd extends AdController {
    boolean isLoaded();

    boolean isShowing();

    boolean show(Activity activity, String areaName, InterstitialShowListener listener);

    void load(Context context, int i, InterstitialLoadListener interstitialLoadListener);
}
