/*
 * Stand-in for the maker's promotion module (gift / cross-promotion entry in the library toolbar).
 * The promotions come from the maker's server, which this build does not reach: never enabled.
 */
package promotion;

import android.content.Context;

public final class PromotionUtils {
    private PromotionUtils() {
    }

    public static boolean isGiftEnabled(Context context) {
        return false;
    }
}
