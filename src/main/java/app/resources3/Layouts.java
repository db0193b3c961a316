package app.resources3;

import audioplayer.musicplayer.bassboost.R;

/** Layout ids of the equalizer screens, by the names the code reads. */
public abstract class Layouts {
    public static int itemEffect = R.layout.area6_item_effect;
    public static int itemEqualizerBand = R.layout.area6_item_equalizer_band;
    public static int effectAdjust = R.layout.area6_activity_effect_adjust;
}
