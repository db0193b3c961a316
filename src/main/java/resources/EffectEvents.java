/*
 * Each method calls EffectManager.getActive() afresh on every call instead of keeping a reference,
 * so a manager started after an earlier change still receives the next one. When getActive()
 * returns null, the value is dropped without any retry or queue.
 */
package resources;

import com.fenvaro.musiceffect.utils.EffectManager;

/**
 * What the equalizer screen changes, handed to the player's started EffectManager (nothing happens
 * while no player has started one; the screen has stored the value and start() applies it).
 */
public abstract class EffectEvents {

    public static void onBandChanged(int index, int level) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setBandLevel(index, level);
    }

    public static void onBassChanged(int strength) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setBassStrength(strength);
    }

    public static void onVirtualizerChanged(int strength) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setVirtualizerStrength(strength);
    }

    public static void onEnabledChanged(boolean enabled) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setEqualizerEnabled(enabled);
    }

    /**
     * The whole levels array goes to setBandLevels in one call, not band by band through
     * setBandLevel.
     */
    public static void onPresetSelected(int[] levels) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setBandLevels(levels);
    }

    /**
     * The selected index is passed straight to setReverbPreset, so the position in the effect list
     * is the reverb preset index.
     */
    public static void onEffectNameSelected(int index) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setReverbPreset(index);
    }
}
