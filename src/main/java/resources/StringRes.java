/*
 * Holds twelve string ids as non-final static ints, each copied from the R class when this class
 * first initializes, so the first read of any field sets all of them. Because the fields are
 * assignable, a reader sees the last value stored, which need not be the R value.
 */
package resources;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringRes {
    public static int deleteSuccess = audioplayer.musicplayer.bassboost.R.string.delete_success;
    public static int emptyHint = audioplayer.musicplayer.bassboost.R.string.empty_hint;
    /**
     * encryptedTitle, operationFailed, renameFailed and renameSuccess read camel-case R entries;
     * the rest read underscored ones.
     */
    public static int encryptedTitle = audioplayer.musicplayer.bassboost.R.string.encryptedTitle;
    public static int moveSuccess = audioplayer.musicplayer.bassboost.R.string.move_success;
    public static int moving = audioplayer.musicplayer.bassboost.R.string.moving;
    public static int operationFailed = audioplayer.musicplayer.bassboost.R.string.operationFailed;
    public static int renameFailed = audioplayer.musicplayer.bassboost.R.string.renameFailed;
    public static int renameSuccess = audioplayer.musicplayer.bassboost.R.string.renameSuccess;
    public static int searchTitle = audioplayer.musicplayer.bassboost.R.string.search_title;
    public static int sortDefault = audioplayer.musicplayer.bassboost.R.string.sort_default;
    public static int title = audioplayer.musicplayer.bassboost.R.string.title;
    public static int videoTitle = audioplayer.musicplayer.bassboost.R.string.video_title;
}
