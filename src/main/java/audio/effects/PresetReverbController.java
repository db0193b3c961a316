/*
 * Applies an Android PresetReverb chosen by a numeric index and hands the effect's id to a
 * callback. applyPresetIndex maps the index to a preset and stores it. applyPreset creates the
 * reverb if needed, enables it, sets the preset and reports its id. release frees the reverb, so
 * the next apply builds a new one.
 */
package audio.effects;

import android.media.audiofx.PresetReverb;

import com.fenvaro.musiceffect.utils.EffectManager;

public class PresetReverbController {

    private EffectManager.OnEffectCallback callback;
    private PresetReverb presetReverb;
    private short preset;

    public PresetReverbController(EffectManager.OnEffectCallback callback) {
        this.callback = callback;
    }

    /**
     * Indexes 0 to 6 map in order from no reverb through rooms and halls to plate; any other
     * value, such as 9 or -1, gives PRESET_NONE.
     */
    private short toPreset(int index) {
        if (index == 0) {
            return PresetReverb.PRESET_NONE;
        } else if (index == 1) {
            return PresetReverb.PRESET_SMALLROOM;
        } else if (index == 2) {
            return PresetReverb.PRESET_MEDIUMROOM;
        } else if (index == 3) {
            return PresetReverb.PRESET_LARGEROOM;
        } else if (index == 4) {
            return PresetReverb.PRESET_MEDIUMHALL;
        } else if (index == 5) {
            return PresetReverb.PRESET_LARGEHALL;
        } else if (index == 6) {
            return PresetReverb.PRESET_PLATE;
        }
        return PresetReverb.PRESET_NONE;
    }

    public void setPreset(short preset) {
        this.preset = preset;
    }

    public void applyPreset() {
        try {
            if (presetReverb == null) {
                // Priority 0 on session 0, the output-mix session used for auxiliary effects; it
                // is created once and reused across calls.
                presetReverb = new PresetReverb(0, 0);
            }
            presetReverb.setEnabled(true);
            presetReverb.setPreset(preset);
            // Without a callback the reverb is still configured, but its id is not passed on.
            if (callback != null) {
                callback.effect_attachAuxEffect(presetReverb.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            if (presetReverb != null) {
                presetReverb.setEnabled(false);
                presetReverb.release();
                presetReverb = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyPresetIndex(int presetIndex) {
        setPreset(toPreset(presetIndex));
        applyPreset();
    }
}
