package app.resources3;

import audioplayer.musicplayer.bassboost.R;

/** String ids of the equalizer screens, by the names the code reads. */
public abstract class Strings {
    public static int headerTitle = R.string.area6_new_preset;
}
