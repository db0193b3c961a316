/*
 * Implements the interstitial API by looking up a RewardedAd under each int key in a SparseArray
 * that subclasses fill through getHolders, then forwarding the call to it. Queries and show answer
 * false when the key has no ad, and load tells a non-null listener that the ad is missing.
 * clearAll clears every stored ad without removing it from the array.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import kotlin.jvm.internal.Intrinsics;

import ads.RewardedAd;

import listeners.InterstitialLoadListener;
import listeners.InterstitialShowListener;

public abstract class InterstitialAdManager implements InterstitialAdApi {

    private final SparseArray<RewardedAd> holders = new SparseArray<>();

    protected final SparseArray<RewardedAd> getHolders() {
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
    public boolean isShowing(int key) {
        RewardedAd ad = holders.get(key, null);
        return ad != null && ad.isShowing();
    }

    @Override
    public boolean isLoaded(int key) {
        RewardedAd ad = holders.get(key, null);
        return ad != null && ad.isLoaded();
    }

    @Override
    public void load(Context context, int key, int placementId, InterstitialLoadListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        RewardedAd ad = holders.get(key, null);
        if (ad != null) {
            ad.load(context, placementId, listener);
        } else if (listener != null) {
            listener.onLoadFailed("InterstitialAd " + key + " not exit");
        }
    }

    @Override
    public boolean show(Activity activity, int key, String scenario, InterstitialShowListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(scenario, "scenario");
        RewardedAd ad = holders.get(key, null);
        // True only when an ad exists and its own show returns true, so false covers both a
        // missing key and a refused show.
        return ad != null && ad.show(activity, scenario, listener);
    }
}
