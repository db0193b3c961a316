/*
 * Makes an activity's system bars transparent, lets its content draw behind them and asks for
 * light bar icons. A brand check also sets full-screen layout flags on the decor view. One device
 * model, matched by Build.MODEL, gets translucent window flags instead of transparent bar colors
 * and relaxed contrast.
 */
package app.skin.imageload;

import androidx.core.view.WindowCompat;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract  class StatusBarUtil {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private boolean isProblemDevice() {
            // Intrinsics.areEqual is a null-safe equals, so a null Build field simply compares as
            // false.
            return Intrinsics.areEqual("SCL-TL00H", Build.MODEL);
        }

        private boolean isRedmi() {
            return Intrinsics.areEqual(Build.BRAND, "Redmi");
        }

        public final void applyTransparentStatusBar(Activity activity) {
            Window window = activity.getWindow();
            // 针对 Redmi 设备开启沉浸式状态栏
            if (isRedmi()) {
                // Replaces the decor view's visibility flags with the two layout flags, so content
                // is laid out under both the status and navigation bars.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                );
            }

            // 让应用主题内容填充状态栏
            WindowCompat.setDecorFitsSystemWindows(window, false);
            // Passing false for light bar appearance gives light icons, which suit dark or
            // transparent bar backgrounds.
            var barAppearanceController = WindowCompat.getInsetsController(window, window.getDecorView());
            if (barAppearanceController != null) {
                barAppearanceController.setAppearanceLightStatusBars(false);
            }
            if (barAppearanceController != null) {
                barAppearanceController.setAppearanceLightNavigationBars(false);
            }
            int currentVersion = Build.VERSION.SDK_INT;

            if (!isProblemDevice()) {
                // Color 0 is fully transparent, so content drawn behind the bars shows through.
                window.setStatusBarColor(0);
                window.setNavigationBarColor(0);
                // The contrast-enforcement setters exist only from API 29; they are turned off so
                // the system adds no contrast backdrop behind the transparent bars.
                if (currentVersion >= 29) {
                    window.setNavigationBarContrastEnforced(false);
                    window.setStatusBarContrastEnforced(false);
                }
            } else {
                // 针对 SCL-TL00H 设备特殊处理
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }

        private Companion() {
        }
    }

    public static final void makeStatusBarTransparent(Activity activity) {
        companion.applyTransparentStatusBar(activity);
    }
}
