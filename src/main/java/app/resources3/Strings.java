package app.resources3;

import audioplayer.musicplayer.bassboost.R;

/** String ids of the equalizer screens, by the names the code reads. */
public abstract class Strings {
    public static int headerTitle = R.string.area6_new_preset;
    public static int proRequired = R.string.area6_pro_required;
    public static int presetCustom = R.string.area6_preset_custom;
    public static int noVolumeWarning = R.string.area6_no_volume;
}
