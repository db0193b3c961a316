/*
 * Builds and steers the player's audio effects as one unit. start() reads the session id from the
 * callback and sets every controller from EffectPrefs and EffectSettings. It then publishes the
 * instance in the static active field, where getActive() finds it. The setters change single
 * effects on the running manager, and release() frees every controller. useDynamics(), checked on
 * each call, picks which of the two equalizer controllers that call drives.
 */
package com.fenvaro.musiceffect.utils;

import android.content.Context;
import android.os.Build;

import audio.effects.BassBoostController;
import audio.effects.DynamicsProcessingController;
import audio.effects.EqualizerController;
import audio.effects.LoudnessController;
import audio.effects.PresetReverbController;
import audio.effects.VirtualizerController;

/**
 * Owns the sound effects of the player: bass boost, virtualizer, equalizer (the platform
 * Equalizer for five bands, DynamicsProcessing's pre-EQ for ten on API 28+), loudness and the
 * reverb, all on the audio session the player reports through its callback. start() builds them
 * from the stored settings; the pages' changes reach the started manager through EffectApi and
 * EffectEvents.
 */
public class EffectManager {

    /** Implemented by the player that owns the audio session. */
    public interface OnEffectCallback {
        void effect_attachAuxEffect(int auxEffectId);

        int effect_getSessionId();
    }

    /**
     * Static so that code without a reference to the service can reach the running manager; set at
     * the end of start and cleared in release.
     */
    private static EffectManager active;

    private final Context context;
    private final OnEffectCallback callback;
    private final BassBoostController bassBoost = new BassBoostController();
    private final VirtualizerController virtualizer = new VirtualizerController();
    private final EqualizerController equalizer = new EqualizerController();
    private final DynamicsProcessingController dynamicsProcessing = new DynamicsProcessingController();
    private final LoudnessController loudness = new LoudnessController();
    private final PresetReverbController presetReverb;
    private int sessionId;
    /**
     * The manager's own copy of the band gains, so setBandLevel can change one band and resend the
     * whole array.
     */
    private int[] bandLevels;

    public EffectManager(Context context, OnEffectCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
        this.presetReverb = new PresetReverbController(callback);
    }

    /** The started manager, or null when the player has none. */
    public static EffectManager getActive() {
        return active;
    }

    public int getSessionId() {
        return sessionId;
    }

    private boolean useDynamics() {
        // Ten bands need both the stored ten-band choice and API 28 (P); below that the five-band
        // Equalizer is used whatever the setting. Read on every call, so it follows the current
        // setting.
        return EffectSettings.getInstance().useTenBands && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Binds every effect to the player's current session and applies the stored values. Called
     * again when the player's session changes.
     */
    public void start() {
        // The session is read fresh on each start, so calling start again after the player's
        // session changes binds every effect to the new one.
        sessionId = callback.effect_getSessionId();
        EffectSettings settings = EffectSettings.getInstance();
        bassBoost.initialize(sessionId, EffectPrefs.getBassLevel(context));
        bassBoost.setActive(settings.bassEnabled);
        virtualizer.initialize(sessionId, EffectPrefs.getVirtualizerLevel(context));
        virtualizer.setActive(settings.virtualizerEnabled);
        bandLevels = EffectPrefs.getBandLevels(context);
        // With ten bands chosen on API 28+, the stored gains go to DynamicsProcessing, otherwise
        // to the Equalizer. settings.isPro switches the chosen one on or off in both cases.
        if (useDynamics()) {
            dynamicsProcessing.initialize(sessionId, bandLevels);
            dynamicsProcessing.apply(settings.isPro);
        } else {
            equalizer.initialize(sessionId, bandLevels);
            equalizer.apply(settings.isPro);
        }
        int gain = EffectPrefs.getGainValue(context);
        // A stored gain of 0, the default, leaves loudness unconfigured rather than disabling it.
        if (gain > 0) {
            loudness.configure(sessionId, gain);
            loudness.enable();
        }
        int preset = EffectPrefs.getSavedPreset(context);
        // Preset 0 means no reverb, so nothing is attached.
        if (preset > 0) {
            presetReverb.applyPresetIndex(preset);
        }
        // Published last, once every effect has been set.
        active = this;
    }

    public void setBassEnabled(boolean enabled) {
        bassBoost.setActive(enabled);
    }

    public void setBassStrength(int strength) {
        bassBoost.setStrength(strength);
    }

    public void setVirtualizerEnabled(boolean enabled) {
        virtualizer.setActive(enabled);
    }

    public void setVirtualizerStrength(int strength) {
        virtualizer.setStrength(strength);
    }

    /** Reverb preset 0–6 (0 = none), attached to the player as an aux effect. */
    public void setReverbPreset(int preset) {
        presetReverb.applyPresetIndex(preset);
    }

    public void setEqualizerEnabled(boolean enabled) {
        if (useDynamics()) {
            dynamicsProcessing.apply(enabled);
        } else {
            equalizer.apply(enabled);
        }
    }

    /** Gains in dB, one per band. */
    public void setBandLevels(int[] levels) {
        // Cloned so later changes to the caller's array can't alter the stored gains without going
        // through the controllers.
        bandLevels = levels.clone();
        if (useDynamics()) {
            dynamicsProcessing.setBands(bandLevels);
        } else {
            equalizer.setBands(bandLevels);
        }
    }

    public void setBandLevel(int index, int level) {
        // Reloads from the preferences when nothing is held or the held array is too short. For
        // example, after a switch from 5 to 10 bands, index 7 reads the ten stored gains, sized by
        // EffectConstants' band count.
        if (bandLevels == null || index >= bandLevels.length) {
            bandLevels = EffectPrefs.getBandLevels(context);
        }
        // A negative index, or one still out of range after the reload, is ignored.
        if (index < 0 || index >= bandLevels.length) return;
        // Changes a copy and sends it through setBandLevels, so the controllers always receive the
        // full array.
        int[] levels = bandLevels.clone();
        levels[index] = level;
        setBandLevels(levels);
    }

    public void release() {
        bassBoost.release();
        virtualizer.release();
        equalizer.release();
        dynamicsProcessing.release();
        loudness.disable();
        loudness.releaseEqualizer();
        presetReverb.release();
        // Clears the static reference only if it still points here, so releasing an older manager
        // does not hide a newer one started since.
        if (active == this) {
            active = null;
        }
    }
}
