/*
 * Holds the colour id of the system bars, taken from the app's generated R class by the name the
 * code reads.
 */
package app.resources;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ColorResources {
    public static int systemBarColor = audioplayer.musicplayer.bassboost.R.color.system_bar_color;
}
