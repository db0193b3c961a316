/*
 * Integer arithmetic that maps a level onto shifted positions around three tier thresholds, 10, 21
 * and 32, plus one pass-through to AdsController.
 */
package app.music;

import android.app.Activity;
import android.view.View;

public abstract class LevelUtils {
    public static int getAdjusted(int level) {
        // Adds one for each full ten, capped at three: 25 gives 27, and 45 gives 48.
        return Math.min(level / 10, 3) + level;
    }

    public static int getNextStep(int level) {
        return getAdjusted(level);
    }

    private static int getOffset(int level) {
        // Example: 25 is tier 2, so the result is 23.
        return level - getTier(level);
    }

    public static int getPrevStep(int level) {
        return getOffset(level);
    }

    /**
     * Levels up to 10 get one extra step: the lists' last row (footer/banner slot, see their
     * getItemViewType) comes after the items.
     */
    public static int getRank(int level) {
        if (level <= 10) {
            return level + 1;
        }

        // Worked: 20 takes getAdjusted(19) = 20, which is tier 1, and 21 is a boundary, so the
        // result is 20 + 2 = 22; 21 takes getAdjusted(20) = 22, which is tier 2, and 23 is no
        // boundary, so the result is 23.
        int adjusted = getAdjusted(level - 1);
        int tier = getTier(adjusted);

        return level + (isTierBoundary(adjusted + 1) && tier < 3 ? tier + 1 : tier);
    }

    public static int getTier(int level) {
        for (int tier = 3; tier >= 1; tier--) {
            // Thresholds are 10, 21 and 32; levels below 10 are tier 0.
            if (level >= tier * 10 + tier - 1) {
                return tier;
            }
        }

        return 0;
    }

    public static boolean isTierBoundary(int level) {
        for (int tier = 1; tier <= 3; tier++) {
            if (level == tier * 10 + tier - 1) {
                return true;
            }
        }

        return false;
    }

    public static void applyViewInsets(Activity activity, View view, boolean flag) {
        AdsController.showNativeAd(activity, view, flag);
    }
}
