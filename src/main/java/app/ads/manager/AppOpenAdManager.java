/*
 * Routes each app-open call to the InterstitialAd stored under its int key in a SparseArray that
 * subclasses fill through getHolders. When no ad sits under the key, the status queries and
 * tryShow return false, load sends a failure message to a non-null listener, and showIn does
 * nothing. clearAll calls clear on every stored ad but leaves each entry in the array, so the same
 * keys stay usable afterwards.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import ads.InterstitialAd;

import listeners.AppOpenLoadListener;
import listeners.AppOpenShowListener;

public abstract class AppOpenAdManager implements AppOpenAdApi {

    /**
     * Nothing in this class puts entries here, so every lookup depends on a subclass having added
     * an ad under the key through getHolders.
     */
    private final SparseArray<InterstitialAd> holders = new SparseArray<>();

    protected final SparseArray<InterstitialAd> getHolders() {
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
        InterstitialAd ad = holders.get(key, null);
        return ad != null && ad.isLoaded();
    }

    @Override
    public boolean isShowing(int key) {
        InterstitialAd ad = holders.get(key, null);
        return ad != null && ad.isShowing();
    }

    @Override
    public boolean tryShow(Context context, int key) {
        Intrinsics.checkNotNullParameter(context, "context");
        InterstitialAd ad = holders.get(key, null);
        // Only reports the ad's canShow result for this context; nothing is displayed here, since
        // display happens through showIn.
        return ad != null && ad.canShow(context);
    }

    @Override
    public void load(Context context, int key, int placementId, AppOpenLoadListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        InterstitialAd ad = holders.get(key, null);
        if (ad != null) {
            ad.load(context, placementId, listener);
        } else if (listener != null) {
            // The message names the ad type and the key, for example key 3 gives "AppOpenAd 3 not
            // exit"; with a null listener an unknown key passes without any report.
            listener.onLoadFailed("AppOpenAd " + key + " not exit");
        }
    }

    @Override
    public boolean isLoading(int key) {
        InterstitialAd ad = holders.get(key, null);
        return ad != null && ad.isLoading();
    }

    @Override
    public void showIn(Activity activity, int key, ViewGroup viewGroup, AppOpenShowListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InterstitialAd ad = holders.get(key, null);
        if (ad != null) {
            ad.show(activity, viewGroup, listener);
        }
    }
}
