/*
 * Reads and writes each effect value as one preference entry through PrefsUtil, with 0 as the
 * default for every number. An untouched install therefore starts with flat bands, no bass or
 * virtualizer strength, no reverb and no loudness gain. Several methods are second names for an
 * existing entry and pass straight through: getSelectedPresetIndex, setEffectNameIndex,
 * saveBassStrength, saveVirtualizerStrength and setLoudness. Band gains are kept as one
 * comma-separated string.
 */
package com.fenvaro.musiceffect.utils;

import android.content.Context;

import app.prefs.PrefsUtil;
import app.resources3.EffectConstants;

/**
 * Stored effect values. Strengths are 0–1000 (the platform BassBoost/Virtualizer range), band
 * levels are gains in dB (−15..15), the reverb preset is an index 0–6 and the loudness gain is in
 * millibels. The reverb preset is the same value whether the sound page (savePreset) or the
 * equalizer's effect list (setEffectNameIndex) writes it.
 */
public abstract class EffectPrefs {

    private static final String KEY_REVERB_PRESET = "effect_reverb_preset";
    private static final String KEY_BASS = "effect_bass_strength";
    private static final String KEY_VIRTUALIZER = "effect_virtualizer_strength";
    private static final String KEY_BANDS = "effect_band_levels";
    private static final String KEY_GAIN = "effect_loudness_gain";

    public static int getSavedPreset(Context context) {
        return (Integer) PrefsUtil.get(context, KEY_REVERB_PRESET, 0);
    }

    public static void savePreset(Context context, int preset) {
        PrefsUtil.put(context, KEY_REVERB_PRESET, preset);
    }

    public static int getSelectedPresetIndex(Context context) {
        return getSavedPreset(context);
    }

    public static void setEffectNameIndex(Context context, int index) {
        savePreset(context, index);
    }

    public static int getBassLevel(Context context) {
        return (Integer) PrefsUtil.get(context, KEY_BASS, 0);
    }

    public static void setBassLevel(Context context, int strength) {
        PrefsUtil.put(context, KEY_BASS, strength);
    }

    public static void saveBassStrength(Context context, int strength) {
        setBassLevel(context, strength);
    }

    public static int getVirtualizerLevel(Context context) {
        return (Integer) PrefsUtil.get(context, KEY_VIRTUALIZER, 0);
    }

    public static void setVirtualizerLevel(Context context, int strength) {
        PrefsUtil.put(context, KEY_VIRTUALIZER, strength);
    }

    public static void saveVirtualizerStrength(Context context, int strength) {
        setVirtualizerLevel(context, strength);
    }

    /**
     * One gain per band of the current layout (5 or 10); missing or unreadable entries are 0.
     */
    public static int[] getBandLevels(Context context) {
        // The array length comes from the current band count, not from the stored string. A string
        // saved for another layout is therefore cut off or padded with zeros.
        int[] levels = new int[EffectConstants.getBandCount()];
        String stored = (String) PrefsUtil.get(context, KEY_BANDS, "");
        if (stored != null && !stored.isEmpty()) {
            // For example, stored "3, x,-2" with five bands gives [3, 0, -2, 0, 0]: trim drops the
            // space, "x" fails to parse and stays 0, and missing bands stay 0.
            String[] parts = stored.split(",");
            for (int i = 0; i < levels.length && i < parts.length; i++) {
                try {
                    levels[i] = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return levels;
    }

    public static void setBandLevels(Context context, int[] levels) {
        // Writes the gains comma-joined without spaces, e.g. [3, 0, -2] becomes "3,0,-2", which
        // getBandLevels reads back.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < levels.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(levels[i]);
        }
        PrefsUtil.put(context, KEY_BANDS, sb.toString());
    }

    public static int getGainValue(Context context) {
        return (Integer) PrefsUtil.get(context, KEY_GAIN, 0);
    }

    public static void setGainValue(Context context, int gain) {
        PrefsUtil.put(context, KEY_GAIN, gain);
    }

    public static void setLoudness(Context context, int gain) {
        setGainValue(context, gain);
    }
}
