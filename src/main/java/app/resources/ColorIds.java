package app.resources;

/**
 * Colour resource ids, by the names the code reads.
 */
public abstract class ColorIds {
    /** Switch track, unchecked. */
    public static int a = audioplayer.musicplayer.bassboost.R.color.a;
    /** Effect label, off. */
    public static int f = audioplayer.musicplayer.bassboost.R.color.f;
    /** Effect label, on. */
    public static int g = audioplayer.musicplayer.bassboost.R.color.g;
}
