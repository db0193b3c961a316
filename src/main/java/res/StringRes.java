/*
 * String ids for clearing the recent list, the close dialog, encryption, renaming, sharing,
 * failures and a watch progress format, in non-final static fields.
 */
package res;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringRes {
    public static int clearRecentMessage = audioplayer.musicplayer.bassboost.R.string.clear_recent_message;
    /**
     * The message and title of the close dialog are separate resources.
     */
    public static int closeDialogMessage = audioplayer.musicplayer.bassboost.R.string.close_dialog_message;
    public static int closeDialogTitle = audioplayer.musicplayer.bassboost.R.string.close_dialog_title;
    public static int encrypt_confirm = audioplayer.musicplayer.bassboost.R.string.encrypt_confirm;
    public static int operation_failed = audioplayer.musicplayer.bassboost.R.string.operation_failed;
    /**
     * rename_failed and rename_success pair the two outcomes of a rename.
     */
    public static int rename_failed = audioplayer.musicplayer.bassboost.R.string.rename_failed;
    public static int rename_success = audioplayer.musicplayer.bassboost.R.string.rename_success;
    public static int share = audioplayer.musicplayer.bassboost.R.string.share;
    /**
     * The field name drops the area4_ prefix of its resource.
     */
    public static int watchProgressFormat = audioplayer.musicplayer.bassboost.R.string.area4_watch_progress_format;
}
