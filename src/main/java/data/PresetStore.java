package data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.musiceffect.utils.EffectSettings;
import equalizer.EqualizerBands;
import model.EffectPreset;

/**
 * The equalizer presets the equalizer screen offers: the built-in gain rows of EqualizerBands for
 * the current band layout, named from resources. Built-in presets carry negative ids (-1, -2, ...)
 * so that they are told apart from user presets, whose stored ids are positive.
 */
public class PresetStore {

    private final Context context;

    public PresetStore(Context context) {
        this.context = context;
    }

    public List<EffectPreset> loadPresets() {
        List<EffectPreset> presets = new ArrayList<>();
        boolean tenBands = EffectSettings.getInstance().useTenBands;
        int[][] gains = EqualizerBands.getPresetGains(tenBands);
        String[] names = context.getResources().getStringArray(R.array.area6_eq_preset_names);
        for (int i = 0; i < gains.length; i++) {
            EffectPreset preset = new EffectPreset();
            preset.setId(-(i + 1));
            preset.setIndex(i);
            preset.setName(i < names.length ? names[i] : String.valueOf(i + 1));
            preset.setEffects(gains[i].clone());
            presets.add(preset);
        }
        return presets;
    }
}
