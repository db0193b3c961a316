/*
 * Forwards banner calls to the BannerAd held under each int key in a SparseArray that subclasses
 * populate through getHolders. showBanner passes all its arguments on to BannerAd.load, or reports
 * a failure to a non-null listener when the key has no ad. removeBanner releases the ad from the
 * given ViewGroup and ignores unknown keys.
 */
package app.ads.manager;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import ads.BannerAd;

import listeners.BannerListener;

public abstract class BannerAdManager implements BannerAdApi {

    private final SparseArray<BannerAd> holders = new SparseArray<>();

    protected final SparseArray<BannerAd> getHolders() {
        return holders;
    }

    @Override
    public void clearAll() {
        int size = holders.size();
        for (int i = 0; i < size; i++) {
            // Each ad is cleared but stays in the array, so later showBanner calls with the same
            // key still find it.
            holders.valueAt(i).clear();
        }
    }

    @Override
    public void showBanner(Context context, int key, int placementId, ViewGroup viewGroup,
            String scenario, int widthDp, int heightDp, int style, BannerListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(scenario, "scenario");
        BannerAd ad = holders.get(key, null);
        if (ad != null) {
            ad.load(context, placementId, viewGroup, scenario, widthDp, heightDp, style, listener);
        } else if (listener != null) {
            listener.onLoadFailed("Banner " + key + " not exit");
        }
    }

    @Override
    public void removeBanner(int key, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        BannerAd ad = holders.get(key, null);
        if (ad != null) {
            ad.release(viewGroup);
        }
    }
}
