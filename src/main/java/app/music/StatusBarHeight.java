/*
 * Measures the status bar height from the platform's "status_bar_height" dimension, which is the
 * path getHeight uses. A separate path, getHeightForDevice, reads the window size: through
 * WindowMetrics on API 30 and later, and through the default Display before that.
 */
package app.music;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

public final class StatusBarHeight {
    public static final StatusBarHeightImpl instance = new StatusBarHeightImpl();

    public static final int getHeight(Context context) {
        return instance.getResourceHeight(context);
    }

    public static final class StatusBarHeightImpl {
        private StatusBarHeightImpl() {
        }

        public final int getHeightForDevice(Context context) {
            // The providers are inner classes, so each needs an enclosing StatusBarHeight, and a
            // fresh one is created on every call.
            return Build.VERSION.SDK_INT >= 30 ? new StatusBarHeight().new ModernHeightProvider().getHeight(context) : new StatusBarHeight().new LegacyHeightProvider().getHeight(context);
        }

        public final int getResourceHeight(Context context) {
            if (context != null) {
                // getIdentifier returns 0 when no such resource exists, and that case falls
                // through to a result of 0.
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    // getDimension gives pixels as a float, and the cast truncates, so 24.75
                    // becomes 24.
                    return (int) context.getResources().getDimension(identifier);
                }
                return 0;
            }
            return 0;
        }
    }

    public final class LegacyHeightProvider {
        public LegacyHeightProvider() {}

        public final int getHeight(Context context) {
            // Any exception from the window or display calls is printed and turned into 0.
            try {
                WindowManager manager = (WindowManager) (context != null ? context.getSystemService(Context.WINDOW_SERVICE) : null);
                if (manager == null) {
                    return 0;
                }

                DisplayMetrics metrics = new DisplayMetrics();
                Display defaultDisplay = manager.getDefaultDisplay();
                defaultDisplay.getMetrics(metrics);
                Display defaultDisplay1 = manager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay1.getRealSize(point);
                return point.x;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public final class ModernHeightProvider {
        public ModernHeightProvider() {}

        public final int getHeight(Context context) {
            // A null context or a missing window service gives 0; unlike the legacy path,
            // exceptions are not caught here.
            WindowManager manager = (WindowManager) (context != null ? context.getSystemService(Context.WINDOW_SERVICE) : null);
            if (manager == null) {
                return 0;
            }
            // getCurrentWindowMetrics exists from API 30, and getHeightForDevice checks that level
            // before it picks this class.
            WindowMetrics currentWindowMetrics = manager.getCurrentWindowMetrics();
            Rect bounds = currentWindowMetrics.getBounds();
            return bounds.right;
        }
    }
}
