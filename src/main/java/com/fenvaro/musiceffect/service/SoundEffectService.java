/*
 * Gives a media browser service exactly one EffectManager at a time, built from the stored effect
 * settings on the audio session its subclass reports. initEffect builds or rebuilds the manager,
 * the protected helpers decide when, and onDestroy releases it. The service is both the manager's
 * context and its callback, so the subclass's two abstract callback methods supply the session id
 * and attach the reverb.
 */
package com.fenvaro.musiceffect.service;

import androidx.media.MediaBrowserServiceCompat;

import com.fenvaro.musiceffect.utils.EffectManager;
import com.fenvaro.musiceffect.utils.EffectPrefs;

/**
 * Base of the playback service: a media browser service that owns the sound effects (equalizer,
 * bass boost, virtualizer, loudness, reverb) through an EffectManager bound to its player's audio
 * session. The subclass reports the session and attaches the reverb, an auxiliary effect, to its
 * player.
 */
public abstract class SoundEffectService extends MediaBrowserServiceCompat implements EffectManager.OnEffectCallback {

    private EffectManager effectManager;

    @Override
    public abstract void effect_attachAuxEffect(int auxEffectId);

    @Override
    public abstract int effect_getSessionId();

    /** Tells equalizer apps the current track and audio session. */
    public abstract void sendEqBroadcast();

    /**
     * Builds the effects on the player's session from the stored settings. With restart, effects
     * already built are released first. Without the record permission the effects still run;
     * only the visualizer needs it, and it is not part of the effects.
     */
    protected void initEffect(boolean restart, boolean withoutRecordPermission) {
        // With a manager present and no restart asked for, it is kept as is, so repeated calls
        // build the effects only once.
        if (effectManager != null) {
            if (!restart) {
                return;
            }
            // The old effects are freed before the replacement binds to the same session.
            effectManager.release();
        }
        effectManager = new EffectManager(this, this);
        effectManager.start();
    }

    /** Applies the stored loudness gain; EffectManager.start sets it from the stored value. */
    protected void initLoudness() {
        if (effectManager == null) {
            // Builds the effects only when none exist; with a manager already running this call
            // does nothing.
            initEffect(false, false);
        }
    }

    /** Builds the effects again, e.g. after the audio route (Bluetooth) changed. */
    protected void restartAudioEffect() {
        initEffect(true, false);
    }

    /** The reverb is attached to the player by id: a newly loaded track needs it again. */
    protected void resetReverb() {
        if (effectManager != null) {
            // Re-reads the saved preset and applies it even when it is 0, whereas
            // EffectManager.start skips 0. With no manager yet, nothing happens.
            effectManager.setReverbPreset(EffectPrefs.getSavedPreset(this));
        }
    }

    @Override
    public void onDestroy() {
        if (effectManager != null) {
            effectManager.release();
            // Cleared after release so a later initEffect builds a fresh manager instead of
            // returning early.
            effectManager = null;
        }
        super.onDestroy();
    }
}
