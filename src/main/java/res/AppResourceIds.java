/*
 * Holds the delete confirmation title string id in a public static field that is not final.
 */
package res;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class AppResourceIds {
    public static int deleteConfirmTitle = audioplayer.musicplayer.bassboost.R.string.delete_confirm_title;
}
