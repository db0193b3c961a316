package resources;

import audioplayer.musicplayer.bassboost.R;

/** Colour resource ids of the equalizer screen, by the names the code reads. */
public abstract class Colors {
    public static int colorAccentColor = R.color.area6_accent;
    public static int statusBarColor = R.color.area6_status_bar;
}
