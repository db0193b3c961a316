package app.strings;

import audioplayer.musicplayer.bassboost.R;

/**
 * String ids the app.music count labels (CountFormatter) read.
 */
public abstract class StringRes {
    public static int songs = R.string.area1_songs;
    public static int albums = R.string.area1_albums;
    public static int artists = R.string.area1_artists;
    public static int folders = R.string.area1_folders;
    public static int playlist = R.string.area1_playlist;
    public static int playlists = R.string.area1_playlists;
    public static int select = R.string.area1_select;
    public static int genres = R.string.area1_genres;
    public static int item = R.string.area1_item;
    public static int items = R.string.area1_items;
}
