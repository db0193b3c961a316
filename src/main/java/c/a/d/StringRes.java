package c.a.d;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringRes {
    public static int add_favorite_success = audioplayer.musicplayer.bassboost.R.string.add_favorite_success;
    public static int remove_favorite_success = audioplayer.musicplayer.bassboost.R.string.remove_favorite_success;
}
