/*
 * Drives an Android BassBoost effect on one audio session, creating it lazily and creating a new
 * one when the session changes. initialize records the session and the stored strength. setActive
 * applies either that strength or zero, and setStrength stores a new value and applies it at once.
 * release frees the effect, and any later call other than release builds a new one. Every effect
 * call is wrapped so that failures are printed rather than thrown.
 */
package audio.effects;

import android.media.audiofx.BassBoost;

import app.resources3.EffectConstants;

public class BassBoostController {

    /**
     * Null until first created and again after release; initialize, setActive and setStrength all
     * create it on demand.
     */
    private BassBoost bassBoost;
    private int audioSession = 0;
    /**
     * Kept as a float but cast to short when applied, so 500.7 is sent as 500; BassBoost strengths
     * run from 0 to 1000.
     */
    private float strength;

    public void initialize(int audioSession, float strength) {
        try {
            if (bassBoost == null) {
                bassBoost = new BassBoost(EffectConstants.context, audioSession);
            } else {
                // A different session needs a new effect, so the old one is released first; the
                // same session keeps the current instance.
                if (this.audioSession != audioSession) {
                    release();
                    bassBoost = new BassBoost(EffectConstants.context, audioSession);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored even if construction threw, so later calls retry creation on this session.
        this.audioSession = audioSession;
        this.strength = strength;
    }

    public void release() {
        try {
            if (bassBoost != null) {
                if (bassBoost.getEnabled()) {
                    bassBoost.setEnabled(false);
                }
                bassBoost.release();
                bassBoost = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActive(boolean isActive) {
        try {
            if (bassBoost == null) {
                bassBoost = new BassBoost(EffectConstants.context, audioSession);
            }
            if (!bassBoost.getEnabled()) {
                bassBoost.setEnabled(true);
            }
            // Inactive leaves the effect enabled at strength 0 rather than disabling it.
            float value = isActive ? strength : 0f;
            if (bassBoost.getStrengthSupported()) {
                bassBoost.setStrength((short) value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the effect is released, so the next call starts from a fresh instance.
            release();
        }
    }

    public void setStrength(float strength) {
        // Stored before anything can fail, so a later setActive(true) still uses this value.
        this.strength = strength;
        try {
            if (bassBoost == null) {
                bassBoost = new BassBoost(EffectConstants.context, audioSession);
            }
            if (bassBoost != null) {
                if (!bassBoost.getEnabled()) {
                    bassBoost.setEnabled(true);
                }
                if (bassBoost.getStrengthSupported()) {
                    bassBoost.setStrength((short) strength);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
