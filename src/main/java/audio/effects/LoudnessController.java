/*
 * Manages an Android LoudnessEnhancer on one audio session, plus an Equalizer that is started when
 * that session is 0. configure stores the session and target gain. enable tears down any existing
 * enhancer and starts a new one with that gain. mute keeps the enhancer but drops its gain to 0,
 * and disable releases it. A boolean flag records whether the last start succeeded, and isActive
 * requires that flag, the enhancer's enabled state and a non-negative gain. isAvailable returns
 * true, so none of its guards stop a call.
 */
package audio.effects;

import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;

import app.resources3.EffectConstants;

public class LoudnessController {
    private Equalizer equalizer;
    private int audioSession = 0;
    /**
     * True only after startLoudness sees the enhancer enabled; mute, disable and failures clear
     * it.
     */
    private boolean enabled = false;

    private LoudnessEnhancer loudnessEnhancer;
    /**
     * The target gain in millibels, as LoudnessEnhancer takes it; negative values are stored but
     * never applied.
     */
    private int targetGain;


    private boolean startLoudness() {
        if (!isAvailable()) return false;
        releaseLoudness();// 先释放
        // Session 0 triggers a second release pass before the new enhancer is made.
        if (audioSession == 0) {
            releaseLoudness();
        }
        try {
            this.loudnessEnhancer = new LoudnessEnhancer(audioSession);
            loudnessEnhancer.setEnabled(true);
            if (targetGain >= 0)
                loudnessEnhancer.setTargetGain(targetGain);
            // Uses the enhancer's own enabled state, so a refused enable reports false.
            enabled = loudnessEnhancer.getEnabled();
            return enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any constructor or setter failure leaves the flag false, though the field may still hold
        // the newly made instance.
        enabled = false;
        return false;
    }

    private void releaseLoudness() {
        if (!isAvailable()) return;
        try {
            if (loudnessEnhancer != null) {
                loudnessEnhancer.setEnabled(false);
                loudnessEnhancer.release();
                loudnessEnhancer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // briefly create an enabled enhancer on the session, then release it again
        try {
            this.loudnessEnhancer = new LoudnessEnhancer(audioSession);
            loudnessEnhancer.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not creation succeeded, so loudnessEnhancer is null on exit unless
        // release itself throws.
        try {
            if (loudnessEnhancer != null) {
                loudnessEnhancer.setEnabled(false);
                loudnessEnhancer.release();
                loudnessEnhancer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mute() {
        if (!isAvailable()) return;
        try {
            // Keeps the enhancer allocated and enabled but at gain 0; clearing the flag makes
            // isActive report false.
            if (loudnessEnhancer != null) {
                loudnessEnhancer.setEnabled(true);
                loudnessEnhancer.setTargetGain(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        enabled = false;
    }

    public void configure(int audioSession, int targetGain) {
        this.audioSession = audioSession;
        // A zero session starts the Equalizer at once; other sessions leave it as it is.
        if (audioSession == 0) {
            startEqualizer();
        }
        this.targetGain = targetGain;
    }


    public boolean isAvailable() {
        return true;
    }

    public boolean isActive() {
        if (!isAvailable()) return false;
        try {
            if (loudnessEnhancer != null) {
                return loudnessEnhancer.getEnabled() && enabled && targetGain >= 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean enable() {
        if (!isAvailable()) return false;
        // For session 0 this adds one more release round before startLoudness, which releases
        // again itself.
        if (audioSession == 0) releaseLoudness();
        return startLoudness();
    }

    public void startEqualizer() {
        releaseEqualizer();
        try {
            // Uses the priority value from EffectConstants; a failure leaves equalizer null after
            // the earlier release.
            equalizer = new Equalizer(EffectConstants.context, audioSession);
            equalizer.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disable() {// release
        if (!isAvailable()) return;
        try {
            if (loudnessEnhancer != null) {
                loudnessEnhancer.setEnabled(false);
                loudnessEnhancer.release();
                loudnessEnhancer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        enabled = false;
    }

    public boolean setEnabled2(boolean enabled/*待改状态*/) {
        if (enabled) {
            return enable();// 是否设置成功
        } else {// disable
            // Turning it off mutes rather than releases, so the enhancer object stays for a later
            // enable.
            mute();
            return false;
        }
    }

    public void setTargetGain(int targetGain) {
        if (!isAvailable()) return;
        this.targetGain = targetGain;
        // Negative gains are remembered but not sent, and isActive then reports false.
        if (targetGain < 0) return;
        try {
            // The gain is pushed only to an enhancer that exists, is enabled and holds a different
            // value; otherwise it is applied at the next start.
            if (loudnessEnhancer != null && loudnessEnhancer.getEnabled() && targetGain != loudnessEnhancer.getTargetGain()) {
                loudnessEnhancer.setEnabled(true);
                loudnessEnhancer.setTargetGain(targetGain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseEqualizer() {
        try {
            if (equalizer != null) {
                equalizer.setEnabled(false);
                equalizer.release();
                equalizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
