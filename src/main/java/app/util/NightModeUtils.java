/*
 * Returns true only when uiMode's night bits, mask 48, equal the night-yes value 32.
 */
package app.util;

import android.content.Context;

/**
 * 夜间模式工具类
 *
 */

public abstract class NightModeUtils {
    public static final boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }
}
