/*
 * Holds a single colour id as a non-final static int, set from the R class at class
 * initialization.
 */
package resource;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ResColors {
    public static int themeColor = audioplayer.musicplayer.bassboost.R.color.theme_color;
}
