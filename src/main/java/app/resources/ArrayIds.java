package app.resources;

/**
 * Array resource ids, by the names the code reads.
 */
public abstract class ArrayIds {
    /** Names of the seven sound-page reverb presets. */
    public static int a = audioplayer.musicplayer.bassboost.R.array.a;
}
