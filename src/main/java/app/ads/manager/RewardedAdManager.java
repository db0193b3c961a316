/*
 * Routes rewarded ad calls to the FullScreenAd stored under each int key in a SparseArray that
 * subclasses fill through getHolders. For a missing key, isLoaded and show return false, and load
 * reports the missing ad to a non-null listener. clearAll clears each stored ad and keeps the
 * entries.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import kotlin.jvm.internal.Intrinsics;

import ads.FullScreenAd;

import listeners.RewardedLoadListener;
import listeners.RewardedShowListener;

public abstract class RewardedAdManager implements RewardedAdApi {

    private final SparseArray<FullScreenAd> holders = new SparseArray<>();

    protected final SparseArray<FullScreenAd> getHolders() {
        return holders;
    }

    @Override
    public void clearAll() {
        int size = holders.size();
        for (int i = 0; i < size; i++) {
            holders.valueAt(i).clear();
        }
    }

    @Override
    public boolean isLoaded(int key) {
        FullScreenAd ad = holders.get(key, null);
        // Loaded here means the ad's isReady returns true.
        return ad != null && ad.isReady();
    }

    @Override
    public boolean show(Activity activity, int key, String scenario, RewardedShowListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(scenario, "scenario");
        FullScreenAd ad = holders.get(key, null);
        // False when no ad is stored under the key or when the ad's own show returns false.
        return ad != null && ad.show(activity, scenario, listener);
    }

    @Override
    public void load(Context context, int key, int placementId, RewardedLoadListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        FullScreenAd ad = holders.get(key, null);
        if (ad != null) {
            ad.load(context, placementId, listener);
        } else if (listener != null) {
            listener.onLoadFailed("RewardedAd " + key + " not exit");
        }
    }
}
