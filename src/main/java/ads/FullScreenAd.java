/*
 * Declares the full-screen ad contract: load for a scenario, check readiness, then show on an
 * activity with a result flag.
 */
package ads;

import listeners.RewardedLoadListener;
import listeners.RewardedShowListener;

import android.app.Activity;
import android.content.Context;

public interface FullScreenAd extends AdController {
    void load(Context context, int scenario, RewardedLoadListener listener);

    boolean isReady();

    boolean show(Activity activity, String scenario, RewardedShowListener listener);
}
