/*
 * Reports the screen size in pixels and picks one of two strategies on each call by platform
 * level. From API 30 it uses the bounds of the current window metrics; below that it uses the
 * display's real size. The static getters go through a shared Companion, which on every call
 * builds a new ScreenSize and both inner strategy objects, then uses only one of them. Both
 * strategies return 0 when the context is null or gives no WindowManager.
 */
package app.skin.imageload;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final  class ScreenSize {

    /**
     * Built once; the null argument only fills the marker parameter of the public constructor.
     */
    public static final Companion companion = new Companion(null);

    public final class LegacyScreenSize {
        public LegacyScreenSize() {
        }

        public final int getHeight(Context context) {
            int height = 0;
            try {
                // A null context or a missing window service gives 0 instead of throwing.
                WindowManager windowManager = context != null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : null;
                if (windowManager == null) {
                    return 0;
                }
                var displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                var display = windowManager.getDefaultDisplay();
                var realSize = new Point();
                // getRealSize fills in the full display size, including areas used by system
                // decorations.
                display.getRealSize(realSize);
                height = realSize.y;
                return height;
            } catch (Exception exception) {
                exception.printStackTrace();
                return height;
            }
        }

        public final int getWidth(Context context) {
            int width = 0;
            try {
                WindowManager windowManager = context != null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : null;
                if (windowManager == null) {
                    return 0;
                }
                var displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                var display = windowManager.getDefaultDisplay();
                var realSize = new Point();
                display.getRealSize(realSize);
                width = realSize.x;
                return width;
            } catch (Exception exception) {
                exception.printStackTrace();
                return width;
            }
        }
    }

    public final class ModernScreenSize {
        public ModernScreenSize() {
        }

        public final int getHeight(Context context) {
            int height = 0;
            WindowManager windowManager = context != null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : null;
            if (windowManager == null) {
                return 0;
            }
            // getCurrentWindowMetrics exists only from API 30, which is why the Companion sends
            // older versions to LegacyScreenSize.
            var currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            var bounds = currentWindowMetrics.getBounds();
            // The bottom edge of the window bounds is taken as the height; this equals the height
            // when the bounds start at y = 0, so top 0 and bottom 2400 give 2400.
            height = bounds.bottom;
            return height;
        }

        public final int getWidth(Context context) {
            int width = 0;
            WindowManager windowManager = context != null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : null;
            if (windowManager == null) {
                return 0;
            }
            var currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            var bounds = currentWindowMetrics.getBounds();
            // Likewise, the right edge equals the width only when the bounds start at x = 0.
            width = bounds.right;
            return width;
        }
    }

    public static final  class Companion {
        /**
         * The marker is ignored; this only forwards to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getScreenHeight(Context context) {
            var screenSize = new ScreenSize();
            var modernScreenSize = screenSize.new ModernScreenSize();
            var legacyScreenSize = screenSize.new LegacyScreenSize();
            // For example, SDK_INT 29 takes the legacy path, while 30 and above take the
            // window-metrics path.
            return Build.VERSION.SDK_INT >= 30 ? modernScreenSize.getHeight(context) : legacyScreenSize.getHeight(context);
        }

        public final int getScreenWidth(Context context) {
            var screenSize = new ScreenSize();
            var modernScreenSize = screenSize.new ModernScreenSize();
            var legacyScreenSize = screenSize.new LegacyScreenSize();
            return Build.VERSION.SDK_INT >= 30 ? modernScreenSize.getWidth(context) : legacyScreenSize.getWidth(context);
        }

        private Companion() {
        }
    }

    public static final int getScreenHeight(Context context) {
        return companion.getScreenHeight(context);
    }

    public static final int getScreenWidth(Context context) {
        return companion.getScreenWidth(context);
    }
}
