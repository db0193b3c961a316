/*
 * Copies string resource ids out of the app's R class into static fields, filled when the class is
 * first loaded. A field holds only the id, so turning it into text still needs a Context or
 * Resources.
 */
package app.resources3;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class Strings {
    /**
     * Static but not final, so these are not compile-time constants: they cannot be switch case
     * labels, and an assignment to one changes what every later reader sees.
     */
    public static int createFailed = audioplayer.musicplayer.bassboost.R.string.create_failed;
    public static int duplicateItem = audioplayer.musicplayer.bassboost.R.string.duplicate_item;
    /**
     * The six style titles are separate fields rather than an array, so code that picks a title by
     * position has to map the index to a field itself. styleFallbackTitle is a separate id beside
     * them.
     */
    public static int fifthStyleTitle = audioplayer.musicplayer.bassboost.R.string.fifth_style_title;
    public static int firstStyleTitle = audioplayer.musicplayer.bassboost.R.string.first_style_title;
    public static int fourthStyleTitle = audioplayer.musicplayer.bassboost.R.string.fourth_style_title;
    public static int headerTitle = audioplayer.musicplayer.bassboost.R.string.header_title;
    /**
     * nameEmpty is the one entry whose resource name is camel case. The field name does not have
     * to match it; only the R entry on the right must exist.
     */
    public static int nameEmpty = audioplayer.musicplayer.bassboost.R.string.nameEmpty;
    public static int nameExists = audioplayer.musicplayer.bassboost.R.string.name_exists;
    public static int nameTooLong = audioplayer.musicplayer.bassboost.R.string.name_too_long;
    public static int newPlaylistTitle = audioplayer.musicplayer.bassboost.R.string.new_playlist_title;
    public static int noVolumeWarning = audioplayer.musicplayer.bassboost.R.string.no_volume_warning;
    public static int operationSuccess = audioplayer.musicplayer.bassboost.R.string.operation_success;
    public static int presetCustom = audioplayer.musicplayer.bassboost.R.string.preset_custom;
    public static int proRequired = audioplayer.musicplayer.bassboost.R.string.pro_required;
    public static int renameTitle = audioplayer.musicplayer.bassboost.R.string.rename_title;
    public static int secondStyleTitle = audioplayer.musicplayer.bassboost.R.string.second_style_title;
    public static int sixthStyleTitle = audioplayer.musicplayer.bassboost.R.string.sixth_style_title;
    public static int styleAction = audioplayer.musicplayer.bassboost.R.string.style_action;
    public static int styleFallbackTitle = audioplayer.musicplayer.bassboost.R.string.style_fallback_title;
    public static int styleSelectedAction = audioplayer.musicplayer.bassboost.R.string.style_selected_action;
    public static int thirdStyleTitle = audioplayer.musicplayer.bassboost.R.string.third_style_title;
}
