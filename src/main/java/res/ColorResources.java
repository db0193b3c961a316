/*
 * Maps code-facing names to colour ids in the app's R class. The fields are not final, so they are
 * not compile-time constants and are read when used rather than inlined.
 */
package res;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ColorResources {
    public static int colorAccent = audioplayer.musicplayer.bassboost.R.color.colorAccent;
    public static int negativeButton = audioplayer.musicplayer.bassboost.R.color.negative_button;
    public static int normalTitle = audioplayer.musicplayer.bassboost.R.color.normal_title;
    public static int positiveButton = audioplayer.musicplayer.bassboost.R.color.positive_button;
    public static int primary = audioplayer.musicplayer.bassboost.R.color.primary;
    public static int selectedTitle = audioplayer.musicplayer.bassboost.R.color.selected_title;
    /**
     * The name highlight differs from its resource, area4_highlight.
     */
    public static int highlight = audioplayer.musicplayer.bassboost.R.color.area4_highlight;
}
