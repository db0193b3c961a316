/*
 * Exposes string resource ids of the app package as static fields, so callers can name them
 * without importing that package's R class.
 */
package strings;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringRes {
    /**
     * The fields are neither final nor compile-time constants: they are read from R when the class
     * initializes, can be reassigned, and cannot serve as switch case labels.
     */
    public static int addedToQueue = audioplayer.musicplayer.bassboost.R.string.added_to_queue;
    public static int deleteConfirmContent = audioplayer.musicplayer.bassboost.R.string.delete_confirm_content;
    public static int deleteFailed = audioplayer.musicplayer.bassboost.R.string.delete_failed;
    public static int deleteSucceeded = audioplayer.musicplayer.bassboost.R.string.delete_succeeded;
    public static int musicAddedToast = audioplayer.musicplayer.bassboost.R.string.music_added_toast;
    public static int musicExistsToast = audioplayer.musicplayer.bassboost.R.string.music_exists_toast;
    public static int no_music = audioplayer.musicplayer.bassboost.R.string.no_music;
    public static int random_play_on = audioplayer.musicplayer.bassboost.R.string.random_play_on;
    public static int removedFromPlaylist = audioplayer.musicplayer.bassboost.R.string.removed_from_playlist;
}
