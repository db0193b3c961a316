/*
 * Converts dp to whole pixels and reads the screen width from a context's display metrics. The
 * static methods forward to one companion object, and dp2px is the float conversion under another
 * name.
 */
package app.music;

import android.content.Context;
import android.util.TypedValue;

public abstract class DimenUtils {
    public static final DimenCompanion companion = new DimenCompanion();

    public static final class DimenCompanion {
        private DimenCompanion() {
        }

        /**
         * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp times the display density,
         * cut down to an int: 16dp at density 2.75 gives 44, and 1dp at 1.5 gives 1. A null
         * context gives 0.
         */
        public final int dpToPx(Context context, int dp) {
            if (context == null) {
                return 0;
            }
            float value = TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
            return (int) value;
        }

        public final int dpToPx(Context context, float dp) {
            if (context == null) {
                return 0;
            }
            // Same conversion as the int form; the result is truncated to whole pixels.
            float value = TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
            return (int) value;
        }

        /**
         * Unlike dpToPx, this has no null check, so the context must not be null.
         */
        public final int getScreenWidth(Context context) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    public static final int dpToPx(Context context, int dp) {
        return DimenUtils.companion.dpToPx(context, dp);
    }

    public static final int dpToPx(Context context, float dp) {
        return DimenUtils.companion.dpToPx(context, dp);
    }

    public static final int dp2px(Context context, float dp) {
        return DimenUtils.companion.dpToPx(context, dp);
    }

    public static final int getScreenWidth(Context context) {
        return DimenUtils.companion.getScreenWidth(context);
    }
}
