/*
 * Holds the effect switches in one process-wide instance with public fields, so pages read state
 * without going to the preferences. getInstance creates it on first call under a lock and fills it
 * once from the application context. After that, each setter changes its field, or group of alias
 * fields, and writes the same value to the preferences, keeping memory and storage in step. The
 * preferences are never re-read later.
 */
package com.fenvaro.musiceffect.utils;

import android.content.Context;

import app.prefs.PrefsUtil;
import app.resources.AppSettings;

/**
 * On/off state of the sound effects, kept in fields that the pages read directly and written
 * through to the preferences by the setters. The fields are loaded once, from the application's
 * preferences, when the instance is first asked for.
 *
 * The equalizer's on/off state is one stored value read under the names the pages use for it:
 * {@code isPro} (the equalizer screen), {@code isEqEnable} (settings) and {@code enabled}
 * (the more menu); setEffectEnabled, setEnabled and setSoundEffectEnabled all write it.
 */
public class EffectSettings {

    private static final String KEY_BASS_ENABLED = "effect_bass_enabled";
    private static final String KEY_VIRTUALIZER_ENABLED = "effect_virtualizer_enabled";
    private static final String KEY_EQ_ENABLED = "effect_eq_enabled";
    private static final String KEY_SELECTED_PRESET = "effect_selected_preset_index";
    private static final String KEY_TEN_BANDS = "effect_ten_bands";
    private static final String KEY_KEY_CONTROL = "effect_key_control";
    private static final String KEY_THEME_COLOR_ENABLED = "effect_theme_color_enabled";

    private static EffectSettings instance;

    public boolean bassEnabled;
    public boolean virtualizerEnabled;
    public boolean isPro;
    public boolean isEqEnable;
    public boolean enabled;
    /**
     * Stays −1 until a preset index is stored; load uses the same default.
     */
    public int selectedPresetIndex = -1;
    public boolean useTenBands;
    public boolean isOpenTen;
    public boolean keyControlEnabled;
    public boolean themeColorEnabled;
    /**
     * Used by the curve and the knobs. It is replaced only when the context at load is an
     * AppSettings, and no setter here changes it.
     */
    public int themeColor = 0xFFFAC314;

    /**
     * Synchronized so two threads asking at once share one instance and load runs only once.
     */
    public static synchronized EffectSettings getInstance() {
        if (instance == null) {
            instance = new EffectSettings();
            // If getAppContext returns null, load returns early and the fields keep their defaults
            // for the life of the instance.
            instance.load(AppSettings.getAppContext());
        }
        return instance;
    }

    private void load(Context context) {
        if (context == null) return;
        bassEnabled = (Boolean) PrefsUtil.get(context, KEY_BASS_ENABLED, false);
        virtualizerEnabled = (Boolean) PrefsUtil.get(context, KEY_VIRTUALIZER_ENABLED, false);
        // The one stored equalizer flag fills all three alias fields at once.
        setEqFields((Boolean) PrefsUtil.get(context, KEY_EQ_ENABLED, false));
        selectedPresetIndex = (Integer) PrefsUtil.get(context, KEY_SELECTED_PRESET, -1);
        // One stored ten-band flag feeds both useTenBands, which EffectManager reads, and
        // isOpenTen.
        boolean tenBands = (Boolean) PrefsUtil.get(context, KEY_TEN_BANDS, false);
        useTenBands = tenBands;
        isOpenTen = tenBands;
        keyControlEnabled = (Boolean) PrefsUtil.get(context, KEY_KEY_CONTROL, false);
        themeColorEnabled = (Boolean) PrefsUtil.get(context, KEY_THEME_COLOR_ENABLED, false);
        if (context instanceof AppSettings) {
            themeColor = ((AppSettings) context).getThemeColor();
        }
    }

    /**
     * Setting the three aliases in one place means load and the setters can't leave them
     * disagreeing.
     */
    private void setEqFields(boolean on) {
        isPro = on;
        isEqEnable = on;
        enabled = on;
    }

    public void setBassEnabled(Context context, boolean enabled) {
        bassEnabled = enabled;
        PrefsUtil.put(context, KEY_BASS_ENABLED, enabled);
    }

    public void setVirtualizerEnabled(Context context, boolean enabled) {
        virtualizerEnabled = enabled;
        PrefsUtil.put(context, KEY_VIRTUALIZER_ENABLED, enabled);
    }

    public void setEffectEnabled(Context context, boolean enabled) {
        // setEnabled and setSoundEffectEnabled route here, so every page's switch updates the same
        // three fields and the one stored key.
        setEqFields(enabled);
        PrefsUtil.put(context, KEY_EQ_ENABLED, enabled);
    }

    public void setEnabled(Context context, boolean enabled) {
        setEffectEnabled(context, enabled);
    }

    public void setSoundEffectEnabled(Context context, boolean enabled) {
        setEffectEnabled(context, enabled);
    }

    public void setSelectedPresetIndex(Context context, int index) {
        selectedPresetIndex = index;
        // Stored under its own key, separate from the reverb preset that EffectPrefs keeps.
        PrefsUtil.put(context, KEY_SELECTED_PRESET, index);
    }

    public void setOpenTen(Context context, boolean open) {
        // EffectManager reads useTenBands on each equalizer call, so its next call already takes
        // the new path.
        useTenBands = open;
        isOpenTen = open;
        PrefsUtil.put(context, KEY_TEN_BANDS, open);
    }
}
