/*
 * One LoudnessController, and the session it was last set up on, are shared by every caller of
 * this class.
 */
package equalizer;

import android.content.Context;

import com.fenvaro.musiceffect.utils.EffectManager;

import app.prefs.PrefsUtil;
import audio.effects.LoudnessController;

/**
 * What the player's "more" sheet changes on the sound effects while the player runs: the
 * equalizer switch and the loudness gain go to the player's started EffectManager (its audio
 * session); nothing happens while no player has started one (the sheet has stored the value and
 * EffectManager.start() applies it). setShown keeps whether the equalizer page is marked as seen.
 */
public final class EqualizerSettings {

    private static final String KEY_SHOWN = "equalizer_shown";

    private static final LoudnessController loudness = new LoudnessController();
    /**
     * -1 means the controller has not yet been set up on any session.
     */
    private static int loudnessSession = -1;

    private EqualizerSettings() {
    }

    public static void setEqEnabled(boolean enabled) {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) manager.setEqualizerEnabled(enabled);
    }

    /** Loudness gain (0..100 from the sheet's slider) on the player's session. */
    public static synchronized void setGain(int gain) {
        EffectManager manager = EffectManager.getActive();
        if (manager == null) return;
        int session = manager.getSessionId();
        // A new session, as when the player has a new EffectManager, needs the controller torn
        // down and set up again. The same session only changes the target gain: gain 30 on session
        // 42 configures, and a later gain 50 on 42 just sets 50. synchronized keeps this check and
        // the update of loudnessSession together across threads.
        if (session != loudnessSession) {
            loudness.disable();
            loudness.configure(session, gain);
            loudness.enable();
            loudnessSession = session;
        } else {
            loudness.setTargetGain(gain);
        }
    }

    public static void setShown(Context context, boolean shown) {
        PrefsUtil.put(context, KEY_SHOWN, shown);
    }
}
