/*
 * Adapts the program's AdLoader calls to the static AdManager facade, so AdsController's callers
 * reach the same banner, interstitial and native engines. It holds no state of its own, and each
 * override is one call into AdManager, with a few arguments narrowed or dropped on the way.
 */
package app.music;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The program's ad loader (set on AdsController at the start): hands each call to the ad facade,
 * AdManager, and so to the banner, interstitial and native engines that run.
 */
public final class AdManagerLoader extends AdLoader {

    @Override
    public void initialize(Context context) {
        // Preloading here means the first showInterstitial has a chance of an ad ready.
        AdManager.loadInterstitial(context);
    }

    @Override
    public void setBannerVisible(ViewGroup bannerView, boolean visible) {
        // A banner shows only when asked for and when the view's context is itself an Activity. A
        // view whose context is a wrapper fails the check and takes the hide branch even with
        // visible true.
        if (visible && bannerView.getContext() instanceof Activity) {
            AdManager.showBanner((Activity) bannerView.getContext(), bannerView);
        } else {
            AdManager.hideBanner(bannerView);
        }
    }

    @Override
    public int getBannerHeight() {
        return AdManager.getBannerHeight();
    }

    /** The native ad goes into the view; it loads at once, so no shimmer shows meanwhile. */
    @Override
    public void showNativeAd(Activity activity, View nativeView, boolean shimmer) {
        AdManager.showNativeAd(activity, nativeView, true);
    }

    @Override
    public void loadNativeAd(Activity activity, ViewGroup frameNativeAd) {
        AdManager.loadNativeAd(activity, frameNativeAd);
    }

    @Override
    public void destroyAds(Activity activity) {
        AdManager.destroyAds(activity);
    }

    @Override
    public boolean showInterstitial(Activity activity, ViewGroup indicator, boolean force) {
        // Passes only the activity, so indicator and force play no part. A false result means
        // nothing was held and a load has started.
        return AdManager.showInterstitial(activity);
    }

    /** The ad layer runs no app-open ads. */
    @Override
    public void showAppOpenAd(Activity activity) {
    }

    @Override
    public void showAdOnFragment(Fragment fragment, AdManager.AdCallback callback) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must be called while it is attached.
        AdManager.showAdThenRun(fragment.requireActivity(), callback);
    }
}
