package c.a.d;

/**
 * Array ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ArrayRes {
    public static int weeks = audioplayer.musicplayer.bassboost.R.array.weeks;
}
