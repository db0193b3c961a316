/*
 * Supplies equalizer band labels and preset gain rows for a five-band or ten-band layout;
 * Companion.getBandCount reads the app setting to choose between 5 and 10 bands.
 */
package equalizer;

import app.resources.AppSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class EqualizerBands {

    public static final Companion Companion = new Companion(null);
    private static final String[] TEN_BAND_LABELS_HZ = {"31HZ", "62HZ", "125HZ", "250HZ", "500HZ", "1KHZ", "2KHZ", "4KHZ", "8KHZ", "16KHZ"};
    private static final String[] TEN_BAND_LABELS = {"31", "62", "125", "250", "500", "1K", "2K", "4K", "8K", "16K"};
    private static final String[] FIVE_BAND_LABELS = {"60HZ", "230HZ", "910HZ", "3.6KHZ", "14KHZ"};

    /**
     * Six presets, one gain per band from -15 to 15, in the order of FIVE_BAND_LABELS.
     */
    private static final int[][] FIVE_BAND_GAINS = {
        {-15, 15, 0, -15, -15},
        {-9, 1, 9, -6, -2},
        {15, 15, 15, -15, 15},
        {-4, 0, 15, 2, -15},
        {-3, 0, 15, 15, 15},
        {0, -15, -12, 7, -1}
    };

    /**
     * Each row spreads the matching five-band row over ten bands at the odd indices 1, 3, 5, 7 and
     * 9, with 0 elsewhere; row 0 {-15, 15, 0, -15, -15} becomes {0, -15, 0, 15, 0, 0, 0, -15, 0,
     * -15}.
     */
    private static final int[][] TEN_BAND_GAINS = {
        {0, -15, 0, 15, 0, 0, 0, -15, 0, -15},
        {0, -9, 0, 1, 0, 9, 0, -6, 0, -2},
        {0, 15, 0, 15, 0, 15, 0, -15, 0, 15},
        {0, -4, 0, 0, 0, 15, 0, 2, 0, -15},
        {0, -3, 0, 0, 0, 15, 0, 15, 0, 15},
        {0, 0, 0, -15, 0, -12, 0, 7, 0, -1},
    };

    /**
     * Returns the shared array itself, so a write by a caller changes what every later call sees.
     */
    public static final String[] getFiveBandLabels() {
        return FIVE_BAND_LABELS;
    }

    public static final String[] getTenBandLabels() {
        return TEN_BAND_LABELS_HZ;
    }

    /**
     * The preset gain rows for the five-band or the ten-band layout (shared arrays, like the
     * labels).
     */
    public static final int[][] getPresetGains(boolean tenBands) {
        return tenBands ? TEN_BAND_GAINS : FIVE_BAND_GAINS;
    }

    public static final class Companion {
        private Companion() {}

        public final int getBandCount() {
            Boolean tenBands = AppSettings.getInstance().isTenBandEqualizer();
            Intrinsics.checkNotNull(tenBands);
            return tenBands.booleanValue() ? EqualizerBands.getTenBandLabels().length : EqualizerBands.getFiveBandLabels().length;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
