/*
 * Activity hooks registered by ThemeManager that keep the skin in step with system night mode and
 * place banner ads. On a configuration change, and only while ThemeManager holds night mode -1, it
 * switches between the "night" skin and the default skin. onContentSet and onViewSwapped show a
 * banner in the bottom layout when AdManagerProvider can supply a manager. After a successful
 * banner in onViewSwapped, a placeholder layout is shown and later resized by HeightSyncListener.
 * onAttach and onDestroy do nothing beyond the null check.
 */
package app.theme2;

import ads.AdManagerProvider;
import app.music.AdManager;

import kotlin.Unit;

import app.prefs.SkinPrefs;

import app.skinning.SkinManager;

import app.ui.delegate.ActivityDelegate;
import app.util.NightModeUtils;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AppThemeCallbacks implements ActivityDelegate {
    /**
     * Makes the placeholder visible, then registers a one-shot listener that copies the banner's
     * height onto it after the next layout pass; adBottomLayout serves as both the observed and
     * the measured view.
     */
    private static final Unit waitForAdLayout(ViewGroup adBottomLayout, ViewGroup adBottomEmptyLayout) {
        Intrinsics.checkNotNullParameter(adBottomLayout, "$adBottomLayout");
        Intrinsics.checkNotNullParameter(adBottomEmptyLayout, "$adBottomEmptyLayout");
        adBottomEmptyLayout.setVisibility(View.VISIBLE);
        adBottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HeightSyncListener(adBottomLayout, adBottomLayout, adBottomEmptyLayout));
        return Unit.INSTANCE;
    }

    @Override // app.ui.delegate.ActivityDelegate
    public void onAttach(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // app.ui.delegate.ActivityDelegate
    public void onConfigurationChanged(AppCompatActivity activity, Configuration newConfig) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // A fixed mode of 1 or 2 keeps the skin chosen in ThemeManager.init, so only the
        // follow-system value -1 reacts to configuration changes.
        if (ThemeManager.instance.getNightMode() == -1) {
            if (NightModeUtils.isNightMode(activity)) {
                // Default mask 4 leaves setSkin's third argument at its default, and mask 2 on
                // SkinPrefsReader does the same for its second argument.
                SkinManager.setSkin$default(SkinManager.INSTANCE, activity, new SkinPrefs.SkinPrefsReader("night", null, 2, null), null, 4, null);
            } else {
                SkinManager.INSTANCE.setDefaultSkin();
            }
        }
    }

    @Override // app.ui.delegate.ActivityDelegate
    public void onContentSet(final AppCompatActivity activity, final ViewGroup adBottomLayout) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adBottomLayout, "adBottomLayout");
        AdManagerProvider adManagerHolder = AdManagerProvider.instance;
        // The created manager only serves as a presence check; the banner itself is shown through
        // the static AdManager.showBanner.
        AdManager adManager = adManagerHolder != null ? adManagerHolder.createAdManager() : null;
        if (adManager != null) {
            AdManager.showBanner(activity, adBottomLayout);
        }
    }

    @Override // app.ui.delegate.ActivityDelegate
    public void onDestroy() {
    }

    @Override // app.ui.delegate.ActivityDelegate
    public void onViewSwapped(final AppCompatActivity activity, final ViewGroup adBottomLayout, final ViewGroup adBottomEmptyLayout) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adBottomLayout, "adBottomLayout");
        Intrinsics.checkNotNullParameter(adBottomEmptyLayout, "adBottomEmptyLayout");
        // Lock-screen activities get no banner and no placeholder.
        if (!(activity instanceof AppLockActivity)) {
            AdManager adManager;
            AdManagerProvider adManagerHolder = AdManagerProvider.instance;
            if (adManagerHolder != null) {
                adManager = adManagerHolder.createAdManager();
            } else {
                adManager = null;
            }
            if (adManager != null) {
                // The placeholder is prepared only when showBanner reports true; otherwise
                // adBottomEmptyLayout is left untouched.
                if (AdManager.showBanner(activity, adBottomLayout)) {
                    AppThemeCallbacks.waitForAdLayout(adBottomLayout, adBottomEmptyLayout);
                }
            }
        }
    }

    @Override // app.ui.delegate.ActivityDelegate
    public boolean isEnabled() {
        // Always returns false.
        return false;
    }
}
