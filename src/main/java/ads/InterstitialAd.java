/*
 * Interstitial ad contract: callers can check the loaded, loading and showing states and canShow,
 * then call show with an activity, a container and a listener.
 */
package ads;

import listeners.AppOpenLoadListener;
import listeners.AppOpenShowListener;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface InterstitialAd extends AdController {
    boolean canShow(Context context);

    boolean isLoaded();

    boolean isLoading();

    boolean isShowing();

    void load(Context context, int rewardType, AppOpenLoadListener listener);

    void show(Activity activity, ViewGroup adContainer, AppOpenShowListener listener);
}
