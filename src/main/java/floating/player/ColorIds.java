/*
 * Holds two colour resource ids in static fields. The fields are non-final, so callers read them
 * at run time instead of inlining them.
 */
package floating.player;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ColorIds {
    public static int highlightColor = audioplayer.musicplayer.bassboost.R.color.highlight_color;
    public static int normalColor = audioplayer.musicplayer.bassboost.R.color.normal_color;
}
