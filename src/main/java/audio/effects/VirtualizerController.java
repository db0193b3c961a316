/*
 * Controls an Android Virtualizer on one audio session; it is built lazily, and a new one is built
 * when the session changes. The strength from initialize or setStrength is kept, so setActive can
 * switch between it and zero without losing it. release frees the effect, and any later call other
 * than release creates it again. Effect errors are caught and printed.
 */
package audio.effects;

import android.media.audiofx.Virtualizer;

import app.resources3.EffectConstants;

public class VirtualizerController {

    private Virtualizer virtualizer;
    private int audioSession = 0;
    /**
     * Cast to short when written; Virtualizer strengths run from 0 to 1000, so 750.9 is sent as
     * 750.
     */
    private float strength;

    public void initialize(int audioSession, float strength) {
        try {
            if (virtualizer == null) {
                virtualizer = new Virtualizer(EffectConstants.context, audioSession);
            } else {
                // Only a new session id replaces the effect; the same session keeps the existing
                // instance.
                if (this.audioSession != audioSession) {
                    release();
                    virtualizer = new Virtualizer(EffectConstants.context, audioSession);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Updated even when construction failed, so the next setActive or setStrength retries on
        // this session.
        this.audioSession = audioSession;
        this.strength = strength;
    }

    public void release() {
        try {
            if (virtualizer != null) {
                if (virtualizer.getEnabled()) {
                    virtualizer.setEnabled(false);
                }
                virtualizer.release();
                virtualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActive(boolean isActive) {
        try {
            if (virtualizer == null) {
                virtualizer = new Virtualizer(EffectConstants.context, audioSession);
            }
            if (!virtualizer.getEnabled()) {
                virtualizer.setEnabled(true);
            }
            // Inactive means strength 0 with the effect still enabled.
            float value = isActive ? strength : 0f;
            // Without strength support the value is not applied, but the effect stays enabled.
            if (virtualizer.getStrengthSupported()) {
                virtualizer.setStrength((short) value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure releases the effect so the next call rebuilds it.
            release();
        }
    }

    public void setStrength(float strength) {
        // Stored first, so the value survives a failed apply and is used by setActive(true).
        this.strength = strength;
        try {
            if (virtualizer == null) {
                virtualizer = new Virtualizer(EffectConstants.context, audioSession);
            }
            if (virtualizer != null) {
                if (!virtualizer.getEnabled()) {
                    virtualizer.setEnabled(true);
                }
                if (virtualizer.getStrengthSupported()) {
                    virtualizer.setStrength((short) strength);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
