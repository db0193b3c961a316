/*
 * Lets activity and dialog windows draw edge to edge behind transparent system bars, with light or
 * dark bar icons. The activity and dialog style methods each turn off setDecorFitsSystemWindows
 * and set the icon appearance through WindowInsetsControllerCompat. Redmi devices also get raw
 * system UI visibility flags first. On one model, the activity methods add translucent window
 * flags instead of clearing the bar colours. applyStyle then sets the MIUI dark-mode extra flag
 * through reflection. Brand and model checks compare Build values exactly, so they are
 * case-sensitive.
 */
package app.music;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.util.NightModeUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public abstract class StatusBarStyle {
    public static final StatusBarStyleImpl instance = new StatusBarStyleImpl();
    public static final StatusBarStyleImpl Companion = instance;

    public static final void setLightStatusBar(Activity activity, boolean isDark) {
        instance.applyStyle(activity, isDark);
    }

    public static final class StatusBarStyleImpl {
        private StatusBarStyleImpl() {
        }

        private final boolean isSpecialModel() {
            // Build.MODEL must equal this string exactly.
            return "SCL-TL00H".equals(Build.MODEL);
        }

        private final boolean isRedmiBrand() {
            return "Redmi".equals(Build.BRAND);
        }

        private final boolean isXiaomiBrand() {
            return "Xiaomi".equals(Build.BRAND);
        }

        public final void applyDefaultStyle(Activity activity) {
            Window window = activity.getWindow();
            if (isRedmiBrand()) {
                // Set before the WindowCompat calls below, which run on every device.
                window.getDecorView().setSystemUiVisibility(1536);
            }
            WindowCompat.setDecorFitsSystemWindows(window, false);
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            // Light appearance is off for both bars, so this default style always asks for
            // light-coloured icons.
            insetsController.setAppearanceLightStatusBars(false);
            insetsController.setAppearanceLightNavigationBars(false);
            int sdkVersion = Build.VERSION.SDK_INT;
            if (isSpecialModel()) {
                // On this model the translucent flags take the place of the colour and contrast
                // calls, which are skipped entirely.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                window.setStatusBarColor(0);
                window.setNavigationBarColor(0);
                // The contrast-enforcement setters exist from API 29; turning them off stops the
                // system from adding a scrim behind the transparent bars.
                if (sdkVersion >= 29) {
                    window.setNavigationBarContrastEnforced(false);
                    window.setStatusBarContrastEnforced(false);
                }
            }
        }

        public final void applyStyle(Activity activity, boolean isDark) {
            Window window = activity.getWindow();
            if (isRedmiBrand()) {
                // The Redmi flag set follows isDark, with one constant for dark and another for
                // light.
                if (isDark) {
                    window.getDecorView().setSystemUiVisibility(1792);
                } else {
                    window.getDecorView().setSystemUiVisibility(9744);
                }
            }
            WindowCompat.setDecorFitsSystemWindows(window, false);
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            // isDark true keeps the icons light; false asks for dark icons suited to light
            // backgrounds.
            insetsController.setAppearanceLightStatusBars(!isDark);
            insetsController.setAppearanceLightNavigationBars(!isDark);
            int sdkVersion = Build.VERSION.SDK_INT;
            if (isSpecialModel()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                window.setStatusBarColor(0);
                window.setNavigationBarColor(0);
                if (sdkVersion >= 29) {
                    window.setNavigationBarContrastEnforced(false);
                    window.setStatusBarContrastEnforced(false);
                }
            }
            // Runs after the common steps, and acts only when Build.BRAND is exactly "Xiaomi".
            setMiuiDarkMode(activity, isDark);
        }

        /** Colours a dialog window's status bar with the colour resource colorRes. */
        public final void setStatusBarColor(Dialog dialog, int colorRes) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(dialog.getContext(), colorRes));
            }
        }

        public final void applyDialogStyle(Dialog dialog, Integer lightNavBarColor) {
            Window window = dialog.getWindow();
            if (window != null) {
                StatusBarStyleImpl impl = instance;
                if (impl.isRedmiBrand()) {
                    // A dialog follows the system night mode instead of a parameter, and picks
                    // between the same two Redmi constants that applyStyle uses.
                    if (!NightModeUtils.isNightMode(dialog.getContext())) {
                        window.getDecorView().setSystemUiVisibility(1792);
                    } else {
                        window.getDecorView().setSystemUiVisibility(9744);
                    }
                }
                boolean isNight = NightModeUtils.isNightMode(dialog.getContext());
                WindowCompat.setDecorFitsSystemWindows(window, false);
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                if (insetsController != null) {
                    insetsController.setAppearanceLightStatusBars(!isNight);
                }
                if (insetsController != null) {
                    insetsController.setAppearanceLightNavigationBars(!isNight);
                }
                int sdkVersion = Build.VERSION.SDK_INT;
                // On the special model the dialog returns here, so its bar colours and contrast
                // settings are left untouched and no translucent flags are added.
                if (impl.isSpecialModel()) {
                    return;
                }
                window.setStatusBarColor(0);
                window.setNavigationBarColor(0);
                if (sdkVersion >= 29) {
                    window.setNavigationBarContrastEnforced(false);
                    window.setStatusBarContrastEnforced(false);
                }
            }
        }

        public final void setMiuiDarkMode(Activity activity, boolean darkMode) {
            if (isXiaomiBrand()) {
                try {
                    Class<?> windowClass = activity.getWindow().getClass();
                    // If this class or field cannot be found, the lookup throws; the catch prints
                    // the error and leaves the window unchanged.
                    Class miuiLayoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field darkModeFlag = miuiLayoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlagValue = darkModeFlag.getInt(miuiLayoutParamsClass);
                    // Calls setExtraFlags(value, mask) with the flag as the mask, so darkMode
                    // false sets the flag and true clears it.
                    windowClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(activity.getWindow(), !darkMode ? darkModeFlagValue : 0, darkModeFlagValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
