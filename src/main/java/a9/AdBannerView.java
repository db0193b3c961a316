/*
 * Controls a view that holds an ad banner container and shows or hides it in response to numeric
 * event codes, using an AdManager taken from the provider holder at construction. createView
 * inflates the binding that the other methods read through the binding field, so it must run
 * before updateVisibility or onEvent. updateVisibility asks the AdManager to place a banner into
 * the container, then hides the view and the container. In onEvent, only -99005 makes them visible
 * again, and every show or hide is reported to the AdManager through setBannerVisible.
 */
package a9;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import Y8.AdBannerBinding;
import F8.AdManager;
import F8.AdProvider;
import F8.AdProviderHolder;

import kotlin.jvm.internal.Intrinsics;

import rc.BaseView;

public final class AdBannerView extends BaseView {

    private final Activity activity;
    /**
     * Null when no provider is registered. Every use checks for null, so without a provider the
     * view only toggles its own visibility.
     */
    private AdManager adController;
    /**
     * Assigned only by createView. Reading it before then throws an uninitialized-property
     * exception naming mBinding.
     */
    private AdBannerBinding binding;

    public AdBannerView(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        AdProvider provider = AdProviderHolder.getProvider();
        this.adController = provider != null ? provider.getAdManager() : null;
    }

    @Override
    protected void updateVisibility() {
        super.updateVisibility();
        AdManager adManager = this.adController;
        if (adManager != null) {
            Activity currentActivity = this.activity;
            AdBannerBinding adBannerBinding = this.binding;
            if (adBannerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                adBannerBinding = null;
            }
            FrameLayout frameLayout = adBannerBinding.layoutAd;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "layoutAd");
            // The banner is attached here even though the container is hidden just below. It stays
            // hidden until onEvent receives -99005.
            adManager.showBanner(currentActivity, frameLayout);
        }
        // 8 is the value of View.GONE. The view, its ad container and the AdManager flag are all
        // set to hidden together.
        setViewVisibility(8);
        AdBannerBinding adBannerBinding2 = this.binding;
        if (adBannerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            adBannerBinding2 = null;
        }
        FrameLayout frameLayout2 = adBannerBinding2.layoutAd;
        Intrinsics.checkNotNullExpressionValue(frameLayout2, "layoutAd");
        frameLayout2.setVisibility(8);
        AdManager adManager2 = this.adController;
        if (adManager2 != null) {
            adManager2.setBannerVisible(false);
        }
    }

    @Override
    protected View createView(Context context) {
        this.binding = AdBannerBinding.inflate(LayoutInflater.from(context), null, false);
        RelativeLayout root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        // -99009, -99008, -99007, -99006 and -99004 all reach the hiding block below, -99005 shows
        // the banner, and any other code returns with nothing changed. For example, -99007 hits
        // the break, leaves the switch and then hides everything.
        if (eventCode != -99009) {
            switch (eventCode) {
                case -99008:
                case -99007:
                case -99006:
                case -99004:
                    break;
                case -99005:
                    setViewVisibility(0);
                    AdBannerBinding adBannerBinding = this.binding;
                    if (adBannerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        adBannerBinding = null;
                    }
                    FrameLayout frameLayout = adBannerBinding.layoutAd;
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "layoutAd");
                    frameLayout.setVisibility(View.VISIBLE);
                    AdManager adManager = this.adController;
                    if (adManager != null) {
                        adManager.setBannerVisible(true);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        setViewVisibility(8);
        AdBannerBinding adBannerBinding2 = this.binding;
        if (adBannerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            adBannerBinding2 = null;
        }
        FrameLayout frameLayout2 = adBannerBinding2.layoutAd;
        Intrinsics.checkNotNullExpressionValue(frameLayout2, "layoutAd");
        frameLayout2.setVisibility(8);
        AdManager adManager2 = this.adController;
        if (adManager2 != null) {
            adManager2.setBannerVisible(false);
        }
    }

    @Override
    public void onEventEnd(int eventCode, Bundle bundle) {
    }
}
