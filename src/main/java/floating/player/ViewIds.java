/*
 * Maps field names to view id resources in the audioplayer.musicplayer.bassboost R class, so
 * callers read ids such as the seek bar or play-pause button by name from one place. The class is
 * abstract and holds only static fields, each set once when the class loads. The fields aren't
 * final, so any code can reassign one at run time.
 */
package floating.player;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ViewIds {
    /**
     * Each value is copied from R.id when ViewIds first loads. If a resource named here is removed
     * from the layouts, this line stops compiling, rather than a lookup failing at run time.
     */
    public static int ARTWORK = audioplayer.musicplayer.bassboost.R.id.artwork;
    public static int CLOSE_BUTTON = audioplayer.musicplayer.bassboost.R.id.close_button;
    public static int CONTENT_LAYOUT = audioplayer.musicplayer.bassboost.R.id.content_layout;
    public static int DURATION_TEXT = audioplayer.musicplayer.bassboost.R.id.duration_text;
    public static int ELAPSED_TEXT = audioplayer.musicplayer.bassboost.R.id.elapsed_text;
    public static int FAVORITE_BUTTON = audioplayer.musicplayer.bassboost.R.id.favorite_button;
    public static int NEXT_BUTTON = audioplayer.musicplayer.bassboost.R.id.next_button;
    public static int PANEL_ROOT = audioplayer.musicplayer.bassboost.R.id.panel_root;
    public static int PLAYLIST_VIEW = audioplayer.musicplayer.bassboost.R.id.playlist_view;
    public static int PLAY_MODE_BUTTON = audioplayer.musicplayer.bassboost.R.id.play_mode_button;
    public static int PLAY_PAUSE_BUTTON = audioplayer.musicplayer.bassboost.R.id.play_pause_button;
    public static int PREV_BUTTON = audioplayer.musicplayer.bassboost.R.id.prev_button;
    public static int SEEK_BAR = audioplayer.musicplayer.bassboost.R.id.seek_bar;
    public static int TITLE_TEXT = audioplayer.musicplayer.bassboost.R.id.title_text;
    /**
     * From here on the field names switch to lower camel case. Like the fields above, each one
     * only carries the R.id value of the resource named on its right.
     */
    public static int expandIcon = audioplayer.musicplayer.bassboost.R.id.expand_icon;
    public static int groupCover = audioplayer.musicplayer.bassboost.R.id.group_cover;
    public static int groupName = audioplayer.musicplayer.bassboost.R.id.group_name;
    public static int songArtist = audioplayer.musicplayer.bassboost.R.id.song_artist;
    public static int songCover = audioplayer.musicplayer.bassboost.R.id.song_cover;
    public static int songDuration = audioplayer.musicplayer.bassboost.R.id.song_duration;
    public static int songTitle = audioplayer.musicplayer.bassboost.R.id.song_title;
}
