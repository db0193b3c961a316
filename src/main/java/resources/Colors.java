/*
 * Holds two colour ids, the accent colour and the status bar colour, as non-final static ints
 * copied from the R class on initialization.
 */
package resources;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class Colors {
    public static int colorAccentColor = audioplayer.musicplayer.bassboost.R.color.color_accent_color;
    public static int statusBarColor = audioplayer.musicplayer.bassboost.R.color.status_bar_color;
}
