/*
 * Static entry point to whichever AdLoader was installed with setAdLoader. Each method reads the
 * static loader and forwards its arguments unchanged. Until a loader is installed, the calls do
 * nothing, getBannerHeight falls back to LayoutIds.bannerHeight, and showInterstitial reports
 * false, so callers can use it before ads are set up.
 */
package app.music;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.music.AdManager;
import app.resources.LayoutIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * Object used to have a global point of access to ads related configurations.
 */
public final class AdsController {

    public static final AdsController instance = new AdsController();

    /**
     * Null until setAdLoader runs; because that method rejects null, a loader can be replaced but
     * never removed.
     */
    private static AdLoader adLoader;

    private AdsController() {
    }

    public static final void initAds(Context context) {
        // The field is read once into a local, so the null check and the call use the same loader
        // even if setAdLoader swaps it in between; the other forwarders do the same.
        AdLoader adLoader = AdsController.adLoader;
        if (adLoader != null) adLoader.initialize(context);
    }

    public static final void showBanner(ViewGroup bannerView, boolean visible) {
        AdLoader adLoader = AdsController.adLoader;
        if (adLoader != null) adLoader.setBannerVisible(bannerView, visible);
    }

    public static void showBannerDefault(ViewGroup viewGroup, boolean visible, int i, Object o) {
        boolean show = true;
        // Bit 2 of the mask overrides the caller: i = 2 shows the banner even when visible is
        // false, while i = 0 passes visible through; the Object argument is ignored.
        if ((i & 2) == 0) show = visible;

        showBanner(viewGroup, show);
    }

    public static final int getBannerHeight() {
        AdLoader adLoader = AdsController.adLoader;
        return (adLoader != null) ? adLoader.getBannerHeight() : LayoutIds.bannerHeight;
    }

    public static final void setAdLoader(AdLoader adLoader) {
        Intrinsics.checkNotNullParameter(adLoader, "adLoader");
        AdsController.adLoader = adLoader;
    }

    public static final void showNativeAd(Activity activity, View loading, boolean hideAd) {
        AdLoader adLoader = AdsController.adLoader;
        if (adLoader != null) adLoader.showNativeAd(activity, loading, hideAd);
    }

    public static final void loadNativeAd(Activity activity, ViewGroup nativeAdContainer) {
        AdLoader adLoader = AdsController.adLoader;
        if (adLoader != null) adLoader.loadNativeAd(activity, nativeAdContainer);
    }

    public static final void destroyAds(Activity activity) {
        AdLoader adLoader = AdsController.adLoader;
        if (adLoader != null) adLoader.destroyAds(activity);
    }

    public static final boolean showInterstitial(Activity activity, ViewGroup nativeAdContainer, boolean hideAd) {
        AdLoader adLoader = AdsController.adLoader;
        return  (adLoader != null) ? adLoader.showInterstitial(activity,nativeAdContainer, hideAd) : false;
    }

    public static boolean showInterstitialDefault(Activity activity, ViewGroup nativeAdContainer,boolean hideAd, int i, Object obj) {
        // Bit 4 of the mask forces hideAd to true: i = 4 with hideAd false still passes true,
        // while i = 0 keeps the caller's value.
        boolean hide = ((i & 4) != 0) ? true : hideAd;
        return showInterstitial(activity,nativeAdContainer, hide);
    }

    public static final void showAppOpenAd(Activity activity) {
        AdLoader adLoader = AdsController.adLoader;
        if (adLoader != null) adLoader.showAppOpenAd(activity);
    }

    public static final void showAdOnFragment(Fragment fragment, AdManager.AdCallback callback) {
        AdLoader adLoader = AdsController.adLoader;
        if (adLoader != null) adLoader.showAdOnFragment(fragment, callback);
    }
}
