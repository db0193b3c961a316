/*
 * Forwards the sound page's bass, virtualizer and reverb settings to whichever EffectManager is
 * active. Each setter looks the manager up on every call; when none is active, the call is dropped
 * without error and nothing is queued here.
 */
package app.resources3;

import com.fenvaro.musiceffect.utils.EffectManager;

/**
 * What the sound page changes, handed to the player's started EffectManager (nothing happens
 * while no player has started one; the page has stored the value and start() applies it).
 */
public abstract class EffectApi {

    public static void setBassEnabled(boolean enabled) {
        // The manager is looked up per call rather than cached, so a manager started or released
        // later is always the one used.
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setBassEnabled(enabled);
    }

    public static void setVirtualizerEnabled(boolean enabled) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setVirtualizerEnabled(enabled);
    }

    public static void setBassStrength(int strength) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setBassStrength(strength);
    }

    public static void setVirtualizerStrength(int strength) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setVirtualizerStrength(strength);
    }

    /**
     * The short value is passed on as a reverb preset number.
     */
    public static void setPreset(short preset) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setReverbPreset(preset);
    }
}
