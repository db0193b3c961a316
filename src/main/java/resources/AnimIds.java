/*
 * Holds three animation ids as non-final static ints, copied from the R class on initialization
 * under the same one-letter names the R entries use.
 */
package resources;

/**
 * Animation ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class AnimIds {
    public static int d = audioplayer.musicplayer.bassboost.R.anim.d;
    public static int e = audioplayer.musicplayer.bassboost.R.anim.e;
    public static int j = audioplayer.musicplayer.bassboost.R.anim.j;
}
