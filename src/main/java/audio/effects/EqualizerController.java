/*
 * Controls an Android Equalizer on one audio session and holds the band levels to apply.
 * initialize creates the effect, or creates a new one on a session change, and stores the levels.
 * apply writes either those levels or five zeros. setBands stores new levels and writes them
 * immediately if the effect exists. Each level passes through setBandLevel, which enables the
 * effect, clamps the value and scales it.
 */
package audio.effects;

import android.media.audiofx.Equalizer;

import app.resources3.EffectConstants;

public class EqualizerController {

    private Equalizer equalizer;
    private int audioSession = 0;
    /**
     * Levels in the caller's units, written as value times 100; they must be set before
     * apply(true).
     */
    private int[] bandLevels;

    public void initialize(int audioSession, int[] equalizerBands) {
        try {
            if (equalizer == null) {
                equalizer = new Equalizer(EffectConstants.context, audioSession);
            } else {
                if (this.audioSession != audioSession) {
                    release();
                    equalizer = new Equalizer(EffectConstants.context, audioSession);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.audioSession = audioSession;
        this.bandLevels = equalizerBands;
    }

    public void release() {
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

    public void setBandLevel(int index, int value) {
        try {
            if (equalizer != null) {
                if (!equalizer.getEnabled()) {
                    equalizer.setEnabled(true);
                }
                // The value is clamped against the bounds from getBandLevelRange before scaling;
                // for example, 5 within range becomes 500 passed to setBandLevel.
                if (value < equalizer.getBandLevelRange()[0]) {
                    value = equalizer.getBandLevelRange()[0];
                } else if (value > equalizer.getBandLevelRange()[1]) {
                    value = equalizer.getBandLevelRange()[1];
                }
                equalizer.setBandLevel((short) index, (short) (value * 100));
            }
        } catch (Exception e) {
            // Errors such as a band index beyond the device's bands are caught here, so apply does
            // not release the effect because of them.
            e.printStackTrace();
        }
    }

    public void apply(boolean isActive) {
        try {
            if (equalizer == null) {
                equalizer = new Equalizer(EffectConstants.context, audioSession);
            }
            // Five zeros flatten the first five bands when inactive.
            int[] bandLevels = new int[]{0, 0, 0, 0, 0};
            if (isActive) {
                bandLevels = this.bandLevels;
            }
            for (int i = 0; i < bandLevels.length; i++) {
                setBandLevel((short) i, (short) bandLevels[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the Equalizer cannot be created or the stored levels are null; the
            // effect is released so the next call starts fresh.
            release();
        }
    }

    public void setBands(int[] equalizerBands) {
        // Stored even without an effect, so the next apply(true) uses them.
        bandLevels = equalizerBands;
        try {
            if (equalizer != null) {
                for (int i = 0; i < equalizerBands.length; i++) {
                    setBandLevel((short) i, (short) equalizerBands[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
