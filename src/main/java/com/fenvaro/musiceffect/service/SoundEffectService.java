package com.fenvaro.musiceffect.service;

import androidx.media.MediaBrowserServiceCompat;

/**
 * Base of the playback service: a media browser service that hands its player's audio session to
 * the sound effects (equalizer, bass boost, virtualizer, reverb). The reverb is an auxiliary
 * effect attached to the player by id, so it is attached again whenever a track is loaded.
 */
public abstract class SoundEffectService extends MediaBrowserServiceCompat {

    private int auxEffectId;

    /** Attaches an auxiliary effect (the reverb) to the player. */
    public abstract void effect_attachAuxEffect(int auxEffectId);

    /** The audio session the effects work on, 0 without a player. */
    public abstract int effect_getSessionId();

    /** Remembers the reverb's id and attaches it to the player. */
    protected void attachReverb(int effectId) {
        auxEffectId = effectId;
        effect_attachAuxEffect(effectId);
    }

    /** Attaches the reverb again after a new track was loaded into the player. */
    protected void resetReverb() {
        if (auxEffectId != 0) {
            effect_attachAuxEffect(auxEffectId);
        }
    }
}
