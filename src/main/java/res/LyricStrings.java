/*
 * String ids for lyric loading and more, and for the music info labels and their change flow, in
 * non-final static fields.
 */
package res;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class LyricStrings {
    public static int lyric_loading = audioplayer.musicplayer.bassboost.R.string.lyric_loading;
    public static int lyric_more = audioplayer.musicplayer.bassboost.R.string.lyric_more;
    public static int music_info_artist = audioplayer.musicplayer.bassboost.R.string.music_info_artist;
    /**
     * Confirm, tip and title strings of the music info change, grouped by their common prefix.
     */
    public static int music_info_change_confirm = audioplayer.musicplayer.bassboost.R.string.music_info_change_confirm;
    public static int music_info_change_tip = audioplayer.musicplayer.bassboost.R.string.music_info_change_tip;
    public static int music_info_change_title = audioplayer.musicplayer.bassboost.R.string.music_info_change_title;
    public static int music_info_title = audioplayer.musicplayer.bassboost.R.string.music_info_title;
}
