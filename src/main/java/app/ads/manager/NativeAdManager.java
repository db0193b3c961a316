/*
 * Forwards native ad calls to the NativeAd stored under each int key in a SparseArray filled by
 * subclasses through getHolders. showNative hands its arguments to NativeAd.load, or reports a
 * missing ad to a non-null callback. removeNative detaches the ad from the ViewGroup and ignores
 * unknown keys, and clearAll clears every stored ad but keeps the entries.
 */
package app.ads.manager;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import ads.NativeAd;

import listeners.AdCallback;

public abstract class NativeAdManager implements NativeAdApi {

    private final SparseArray<NativeAd> holders = new SparseArray<>();

    protected final SparseArray<NativeAd> getHolders() {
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
    public void removeNative(int key, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        NativeAd ad = holders.get(key, null);
        if (ad != null) {
            ad.detachFrom(viewGroup);
        }
    }

    @Override
    public void showNative(Context context, int key, int placementId, ViewGroup viewGroup,
            String scenario, int widthDp, int heightDp, AdCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(scenario, "scenario");
        NativeAd ad = holders.get(key, null);
        if (ad != null) {
            ad.load(context, placementId, viewGroup, scenario, heightDp, widthDp, callback);
        } else if (callback != null) {
            // For key 5 the callback receives "NativeAd 5 not exit"; with a null callback an
            // unknown key is ignored silently.
            callback.onLoadFailed("NativeAd " + key + " not exit");
        }
    }
}
