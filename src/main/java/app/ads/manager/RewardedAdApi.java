/*
 * Declares per-key rewarded ad operations: a loaded check, a show call that takes a scenario and
 * returns a boolean, and loading with a placement id and listener.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;

import listeners.RewardedLoadListener;
import listeners.RewardedShowListener;

public interface RewardedAdApi extends AdApi {

    boolean isLoaded(int key);

    boolean show(Activity activity, int key, String scenario, RewardedShowListener listener);

    void load(Context context, int key, int placementId, RewardedLoadListener listener);
}
