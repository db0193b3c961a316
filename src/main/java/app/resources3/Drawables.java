package app.resources3;

import audioplayer.musicplayer.bassboost.R;

/** Drawable resource ids of the equalizer screens, by the names the code reads. */
public abstract class Drawables {
    /** The "new preset" row of the preset popup. */
    public static int headerIcon = R.drawable.area6_effect_add;
    public static int presetBackground = R.drawable.area6_preset_background;
}
