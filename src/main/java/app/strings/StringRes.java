/*
 * Copies string resource ids from the app's R class into static fields when the class is first
 * loaded. Each field holds only the id, which still has to be resolved to text through Resources.
 */
package app.strings;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringRes {
    /**
     * The upper-case fields are neither final nor compile-time constants. Like the lower-case
     * ones, they are set when StringRes is first loaded and can be reassigned.
     */
    public static int ARTIST_EMPTY = audioplayer.musicplayer.bassboost.R.string.artist_empty;
    public static int SAVE_FAILED = audioplayer.musicplayer.bassboost.R.string.save_failed;
    public static int SAVE_SUCCESS = audioplayer.musicplayer.bassboost.R.string.save_success;
    public static int TITLE_EMPTY = audioplayer.musicplayer.bassboost.R.string.title_empty;
    public static int TOO_LONG = audioplayer.musicplayer.bassboost.R.string.too_long;
    public static int albums = audioplayer.musicplayer.bassboost.R.string.albums;
    public static int artists = audioplayer.musicplayer.bassboost.R.string.artists;
    public static int folders = audioplayer.musicplayer.bassboost.R.string.folders;
    public static int genres = audioplayer.musicplayer.bassboost.R.string.genres;
    /**
     * item and items are two separate string ids, not a plurals resource, so code that shows a
     * count has to choose between them itself.
     */
    public static int item = audioplayer.musicplayer.bassboost.R.string.item;
    public static int items = audioplayer.musicplayer.bassboost.R.string.items;
    /**
     * The option_ fields are plain string ids like the rest; each right-hand side must spell its R
     * entry exactly, or compilation fails.
     */
    public static int option_add_to_playlist = audioplayer.musicplayer.bassboost.R.string.option_add_to_playlist;
    public static int option_confirm_delete = audioplayer.musicplayer.bassboost.R.string.option_confirm_delete;
    public static int option_delete_file = audioplayer.musicplayer.bassboost.R.string.option_delete_file;
    public static int option_delete_from_playlist = audioplayer.musicplayer.bassboost.R.string.option_delete_from_playlist;
    public static int option_more = audioplayer.musicplayer.bassboost.R.string.option_more;
    public static int option_notify_listener = audioplayer.musicplayer.bassboost.R.string.option_notify_listener;
    public static int option_remove_from_queue = audioplayer.musicplayer.bassboost.R.string.option_remove_from_queue;
    public static int option_show_add_to_playlist = audioplayer.musicplayer.bassboost.R.string.option_show_add_to_playlist;
    public static int option_song_info = audioplayer.musicplayer.bassboost.R.string.option_song_info;
    public static int playlist = audioplayer.musicplayer.bassboost.R.string.playlist;
    public static int playlists = audioplayer.musicplayer.bassboost.R.string.playlists;
    public static int select = audioplayer.musicplayer.bassboost.R.string.select;
    public static int songs = audioplayer.musicplayer.bassboost.R.string.songs;
    public static int toast_favorite_added = audioplayer.musicplayer.bassboost.R.string.toast_favorite_added;
    public static int toast_favorite_removed = audioplayer.musicplayer.bassboost.R.string.toast_favorite_removed;
}
