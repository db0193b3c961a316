package app.resources3;

import audioplayer.musicplayer.bassboost.R;

/** Colour resource ids of the equalizer screens, by the names the code reads. */
public abstract class Colors {
    public static int presetTint = R.color.area6_preset_tint;
}
