/*
 * video_count is a plurals resource, so it is resolved with a quantity, as through
 * Resources.getQuantityString.
 */
package res;

/**
 * Plural ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class PluralsRes {
    public static int video_count = audioplayer.musicplayer.bassboost.R.plurals.video_count;
}
