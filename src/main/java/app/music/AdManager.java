/*
 * Static facade over the Application's AdsHelper: each call looks up the helper from the
 * application context, then asks its banner, interstitial or native engine to act under a fixed
 * key. Interstitials chain: a failed show starts a load, and a dismissal runs the screen's
 * callback and then loads the next. The singleton carries the instance methods some screens call.
 * Most of them delegate to the static ones; the rest build AdView and RewardedAd objects directly
 * or write to SharedPreferences.
 */
package app.music;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.promotion.NativeRegistry;
import listeners.InterstitialLoadListener;
import listeners.InterstitialShowListener;
import listeners.ProgressListener;
import promo.admob.InterstitialRegistry;

/**
 * The one ad facade the screens call (also reached as app.ads3.AdManager and, for the game centre,
 * net.fenvaro.android.xmlparser.ads.AdManager): banners through the banner engine (key 200, the
 * adaptive banner), interstitials before an action, native ads in a container. Everything goes
 * through AdsHelper's engines, so the on/off switch and the ad config of the Application apply.
 */
public final class AdManager {
    /** The adaptive banner of AdapterRegistry. */
    private static final int KEY_BANNER = 200;
    /** Ad config key type of the game centre's rewarded ad. */
    private static final int KEY_TYPE_REWARDED = 4334;

    private static final AdManager INSTANCE = new AdManager();

    /** Runs the screen's action once the interstitial (if any) is over. */
    public interface AdCallback {
        default void onComplete() {
        }

        default void onContinue() {
        }
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Works from any context, including a View's, because it always goes up to the application
     * context before the cast to Application.
     */
    private static AdsHelper helper(Context context) {
        return AdsHelper.getInstance((Application) context.getApplicationContext());
    }

    // ---- banners ----

    /** Loads the adaptive banner into the container; false when ads are off. */
    public static boolean showBanner(Activity activity, ViewGroup container) {
        // When the helper reports ads off, nothing is loaded and false tells the caller no banner
        // is coming.
        AdsHelper helper = helper(activity);
        if (!helper.isEnabled()) {
            return false;
        }
        helper.getBanners().showBanner(activity, KEY_BANNER, 0, container, activity.getClass().getSimpleName(),
                KEY_BANNER, 0, 0, null);
        return true;
    }

    public static void hideBanner(ViewGroup container) {
        // No enabled check here, so a banner placed earlier is removed even after ads are switched
        // off.
        helper(container.getContext()).getBanners().removeBanner(KEY_BANNER, container);
    }

    public static void showAdView(Activity activity, ViewGroup container, boolean show) {
        if (show) {
            showBanner(activity, container);
        } else {
            hideBanner(container);
        }
    }

    /** The layout of a banner row in the lists. */
    public static int getBannerLayout() {
        return R.layout.area5_list_banner;
    }

    /** The lists inflate this as the banner row's layout. */
    public static int getBannerHeight() {
        return R.layout.area5_list_banner;
    }

    /**
     * Only the banner and native engines are cleared; a held interstitial survives for the next
     * screen.
     */
    public static void destroyAds(Activity activity) {
        AdsHelper helper = helper(activity);
        helper.getBanners().clearAll();
        helper.getNatives().clearAll();
    }

    // ---- interstitials ----

    /** Loads the interstitial unless one is held or loading. */
    public static void loadInterstitial(Context context) {
        AdsHelper helper = helper(context);
        if (!helper.getInterstitials().isLoaded(InterstitialRegistry.KEY_INTERSTITIAL)) {
            helper.getInterstitials().load(context, InterstitialRegistry.KEY_INTERSTITIAL, 0, null);
        }
    }

    /** Shows the held interstitial, if any; the next one starts loading. */
    public static boolean showInterstitial(Activity activity) {
        return showInterstitial(activity, null);
    }

    private static boolean showInterstitial(Activity activity, InterstitialShowListener listener) {
        AdsHelper helper = helper(activity);
        // When nothing is held, show returns false. A load starts at once, so the next call has a
        // chance of an ad.
        boolean shown = helper.getInterstitials().show(activity, InterstitialRegistry.KEY_INTERSTITIAL,
                activity.getClass().getSimpleName(), listener);
        if (!shown) {
            loadInterstitial(activity);
        }
        return shown;
    }

    /** Shows the interstitial, then runs onComplete when it is dismissed (at once without one). */
    public static void showAdThenRun(Activity activity, AdCallback callback) {
        // The callback runs once on either path: on dismissal when an ad shows, or straight away
        // when none does. After a dismissal the next interstitial starts loading, since the shown
        // one is used up.
        boolean shown = showInterstitial(activity, new InterstitialShowListener() {
            @Override
            public void onDismissed() {
                callback.onComplete();
                loadInterstitial(activity);
            }
        });
        if (!shown) {
            callback.onComplete();
        }
    }

    public static void show(Activity activity, AdCallback callback) {
        showAdThenRun(activity, callback);
    }

    /** As showAdThenRun, calling onContinue. */
    public static void runAfterAd(Activity activity, AdCallback callback) {
        // Same flow as showAdThenRun, but it calls onContinue; callers choose the method by which
        // default they override.
        boolean shown = showInterstitial(activity, new InterstitialShowListener() {
            @Override
            public void onDismissed() {
                callback.onContinue();
                loadInterstitial(activity);
            }
        });
        if (!shown) {
            callback.onContinue();
        }
    }

    // ---- native ads ----

    public static void loadNativeAd(Activity activity, ViewGroup container) {
        // A null container or ads switched off makes this a no-op.
        if (container == null || !helper(activity).isEnabled()) {
            return;
        }
        helper(activity).getNatives().showNative(activity, NativeRegistry.KEY_NATIVE, 0, container,
                activity.getClass().getSimpleName(), 0, 2, null);
    }

    /** Shows (show true) or removes the native ad in the view, when it is a container. */
    public static void showNativeAd(Activity activity, View view, boolean show) {
        // Views that are not ViewGroups are ignored for both showing and removing.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        if (show) {
            loadNativeAd(activity, (ViewGroup) view);
        } else {
            helper(activity).getNatives().removeNative(NativeRegistry.KEY_NATIVE, (ViewGroup) view);
        }
    }

    // ---- game centre ----

    /** A banner view in the container, loading at once; the caller destroys it. */
    public AdView createAdController(Activity activity, ViewGroup container, boolean nonPersonalized) {
        AdView adView = new AdView(activity);
        // Converts the screen width to dp for the adaptive size: 1080 px at density 2.75 gives 392
        // dp, and the int cast truncates.
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp));
        adView.setAdUnitId(adsKey(activity, 4318));
        // Clears the container first so it holds only this banner.
        container.removeAllViews();
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view is added and returned even when ads are off; it just never loads, and the
        // caller still owns its destruction.
        if (helper(activity).isEnabled()) {
            adView.loadAd(new AdRequest.Builder().build());
        }
        return adView;
    }

    /** Preloads the interstitial for the screen. */
    public void loadAds(Activity activity, boolean nonPersonalized, int type, boolean enabled) {
        // Both the caller's flag and the global switch must be on before anything loads.
        if (enabled && helper(activity).isEnabled()) {
            loadInterstitial(activity);
        }
    }

    public void destroyAds(Activity activity, int type, boolean enabled) {
        destroyAds(activity);
    }

    public void whenReady(Runnable block) {
        AdsHelper helper = AdsHelper.getInstance((Application) app.resources.AppSettings.getInstance());
        helper.whenReady(block);
    }

    /** A rewarded ad (the SDK's older API) loading under the rewarded key. */
    public RewardedAd loadRewardedAd(Context context, boolean nonPersonalized, RewardedAdLoadCallback callback) {
        // The rewarded ad starts loading at once; callback reports the outcome, and the returned
        // object is what the caller shows later.
        RewardedAd rewardedAd = new RewardedAd(context, adsKey(context, KEY_TYPE_REWARDED));
        rewardedAd.loadAd(new AdRequest.Builder().build(), callback);
        return rewardedAd;
    }

    private static String adsKey(Context context, int keyType) {
        Context app = context.getApplicationContext();
        // The unit id comes only from an application that implements ProgressListener, with
        // keyType passed as both arguments; any other application gets an empty string.
        return app instanceof ProgressListener ? ((ProgressListener) app).getAdsKey(keyType, keyType) : "";
    }

    // ---- the audio cutter's toolbar gift, banner and result screen ----

    /** The toolbar's gift entry: the gift list lives on the maker's server, so it shows when not hidden. */
    public void attachGiftToolbar(Activity activity, View giftView) {
        // Visibility is recomputed on each call, so a later change to the gift setting shows only
        // after the next attach.
        giftView.setVisibility(isHomeAllowed() ? View.VISIBLE : View.GONE);
    }

    public void detachGiftToolbar(View giftView) {
        giftView.setVisibility(View.GONE);
    }

    /** Loads the adaptive banner into the container (nothing when ads are off). */
    public void loadBanner(androidx.lifecycle.LifecycleOwner owner, Activity activity, ViewGroup container) {
        showBanner(activity, container);
    }

    public void destroyBanner(androidx.lifecycle.LifecycleOwner owner, Activity activity, ViewGroup container) {
        hideBanner(container);
    }

    /** Starts loading the interstitial shown when the screen closes. */
    public void initAds(Activity activity) {
        loadInterstitial(activity);
    }

    /** An interstitial is held (the screen closes through it). */
    public boolean shouldShowInterstitial() {
        Context context = app.resources.AppSettings.getAppContext();
        // Without an application context this reports false instead of failing.
        return context != null
                && helper(context).getInterstitials().isLoaded(InterstitialRegistry.KEY_INTERSTITIAL);
    }

    /** The gift entry (the maker's app list) shows unless the gift list is hidden. */
    public boolean isHomeAllowed() {
        return !net.fenvaro.android.xmlparser.GiftSettings.isGiftHidden();
    }

    /** The creations entry (the store page of the maker's apps). */
    public boolean isCreationAllowed() {
        return true;
    }

    public void showGift(Activity activity) {
        if (isHomeAllowed()) {
            net.fenvaro.android.xmlparser.AppHelper.rateApp(activity);
        }
    }

    public void showMoreApps(Activity activity) {
        net.fenvaro.android.xmlparser.AppHelper.rateApp(activity);
    }

    /** Remembers a file the cutter saved (MediaStore id and path). */
    public void recordScannedFile(Context context, long mediaId, String path) {
        if (context == null) {
            return;
        }
        // Stored under the MediaStore id as text, so a second save with the same id replaces the
        // earlier path. apply writes in the background.
        context.getSharedPreferences("cutter_files", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(mediaId), path).apply();
    }

    public void recordRenamedFile(Context context, long mediaId, String name, String path) {
        recordScannedFile(context, mediaId, path);
    }
}
