/*
 * Wraps the WindowManager to show and hide a full-screen overlay view, using one fixed set of
 * layout params built in the constructor. addView only adds views that have no parent, and
 * removeView only removes views that have one, so repeated calls are ignored. Any exception from
 * the window manager is printed instead of thrown.
 */
package floating.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatWindowHelper {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public FloatWindowHelper(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O onward; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds pass to windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public int getScreenWidth() {
        // Returns 0 when no window manager was obtained.
        return windowManager != null ? windowManager.getDefaultDisplay().getWidth() : 0;
    }

    public void removeView(View v) {
        try {
            if (windowManager != null && v.getParent() != null) {
                windowManager.removeViewImmediate(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addView(View v) {
        try {
            if (windowManager != null && v.getParent() == null) {
                windowManager.addView(v, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
