/*
 * Abstract contract that an ad backend implements to initialize, show and tear down banner,
 * native, interstitial, app-open and fragment ads for an activity. AdsController holds one
 * instance, installed through setAdLoader, and forwards every call to it, so a subclass supplies
 * all of the ad behaviour.
 */
package app.music;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.music.AdManager;

public abstract class AdLoader {

    public abstract void initialize(Context context);

    public abstract void setBannerVisible(ViewGroup bannerView, boolean visible);

    public abstract int getBannerHeight();

    public abstract void showNativeAd(Activity activity, View nativeView, boolean shimmer);

    public abstract void loadNativeAd(Activity activity, ViewGroup frameNativeAd);

    public abstract void destroyAds(Activity activity);

    public abstract boolean showInterstitial(Activity activity, ViewGroup indicator, boolean force);

    public abstract void showAppOpenAd(Activity activity);

    public abstract void showAdOnFragment(Fragment fragment, AdManager.AdCallback callback);
}
