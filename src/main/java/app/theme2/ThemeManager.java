/*
 * Process-wide holder of the night-mode setting and the place where theming starts. init must be
 * called with the application: it stores the mode, gives MusicFragmentBase its view inflater and
 * factory, picks the starting skin, and registers AppThemeCallbacks with ServiceLocator.
 * Afterwards AppThemeCallbacks reads getNightMode to decide whether configuration changes should
 * swap skins.
 */
package app.theme2;

import app.skinning.MusicFragmentBase;
import app.skinning.SkinManager;

import app.prefs.SkinPrefs;

import app.ui.delegate.ActivityDelegate;
import app.ui.inflate.AppCompatViewFactory;
import app.ui.inflate2.MaterialViewInflater;
import locator.ServiceLocator;
import app.util.NightModeUtils;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeManager {
    public static final ThemeManager instance = new ThemeManager();
    /**
     * -1 means follow the system; the value is static, so the last init call wins.
     */
    private static int nightMode = -1;

    private ThemeManager() {
    }

    public final int getNightMode() {
        return nightMode;
    }

    public final void init(Application context, int nightMode) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        ThemeManager.nightMode = nightMode;
        MusicFragmentBase.INSTANCE.init(context, new MaterialViewInflater(), new AppCompatViewFactory());
        // With -1 the system night state picks the skin; 1 selects the default skin and 2 the
        // "night" skin. Any other value leaves the skin as it is, though the delegate is still
        // registered.
        if (ThemeManager.nightMode != -1) {
            SkinManager skinManager;
            if (ThemeManager.nightMode != 1) {
                if (ThemeManager.nightMode == 2) {
                    skinManager = SkinManager.INSTANCE;
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    SkinManager.setSkin$default(skinManager, applicationContext, new SkinPrefs.SkinPrefsReader("night", null, 2, null), null, 4, null);
                }
            } else {
                SkinManager.INSTANCE.setDefaultSkin();
            }
        } else if (NightModeUtils.isNightMode(context)) {
            SkinManager skinManager2 = SkinManager.INSTANCE;
            Context applicationContext2 = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            SkinManager.setSkin$default(skinManager2, applicationContext2, new SkinPrefs.SkinPrefsReader("night", null, 2, null), null, 4, null);
        } else {
            SkinManager.INSTANCE.setDefaultSkin();
        }
        // Registered after the skin is set, so activities get the delegate only once init has
        // finished.
        ServiceLocator.register(new AppThemeCallbacks(), ActivityDelegate.class);
    }
}
