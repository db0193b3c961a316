/*
 * Reports the equalizer band count and band labels, choosing the ten-band or five-band set from
 * EffectSettings on each call.
 */
package app.music;

import com.fenvaro.musiceffect.utils.EffectSettings;

public abstract class EqualizerPresets {
    private static final String[] tenBandLabels = {"31HZ", "62HZ", "125HZ", "250HZ", "500HZ", "1KHZ", "2KHZ", "4KHZ", "8KHZ", "16KHZ"};
    private static final String[] fiveBandLabels = {"60HZ", "230HZ", "910HZ", "3.6KHZ", "14KHZ"};

    private static int[][] fiveBandPresets = {{-15, 15, 0, -15, -15}, {-9, 1, 9, -6, -2},
        {15, 15, 15, -15, 15}, {-4, 0, 15, 2, -15},
        {-3, 0, 15, 15, 15}, {0, -15, -12, 7, -1}};

    /**
     * Each row puts the matching five-band row at indices 1, 3, 5, 7 and 9, with zeros between;
     * row 0 carries -15, 15, 0, -15, -15.
     */
    private static int[][] tenBandPresets = {
        {0,-15,0,15,0,0,0,-15,0,-15},
        {0,-9,0,1,0,9,0,-6,0,-2},
        {0,15,0,15,0,15,0,-15,0,15},
        {0,-4,0,0,0,15,0,2,0,-15},
        {0,-3,0,0,0,15,0,15,0,15},
        {0,0,0,-15,0,-12,0,7,0,-1}
    };

    public static int getBandCount() {
        return (EffectSettings.getInstance().useTenBands ? tenBandLabels.length : fiveBandLabels.length);
    }
    /**
     * index must be below getBandCount(), which is 10 or 5, or the array lookup throws.
     */
    public static String getBandLabel(int index) {
        return (EffectSettings.getInstance().useTenBands ? tenBandLabels[index] : fiveBandLabels[index]);
    }

}
