package c.a.d;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class IdRes {
    public static int iv_album = audioplayer.musicplayer.bassboost.R.id.iv_album;
    public static int iv_bg = audioplayer.musicplayer.bassboost.R.id.iv_bg;
    public static int iv_favorite = audioplayer.musicplayer.bassboost.R.id.iv_favorite;
    public static int iv_lock = audioplayer.musicplayer.bassboost.R.id.iv_lock;
    public static int iv_next = audioplayer.musicplayer.bassboost.R.id.iv_next;
    public static int iv_play = audioplayer.musicplayer.bassboost.R.id.iv_play;
    public static int iv_previous = audioplayer.musicplayer.bassboost.R.id.iv_previous;
    public static int mainLayout = audioplayer.musicplayer.bassboost.R.id.main_layout;
    public static int playProgress = audioplayer.musicplayer.bassboost.R.id.play_progress;
    public static int statusBar = audioplayer.musicplayer.bassboost.R.id.status_bar;
    public static int tv_artistName = audioplayer.musicplayer.bassboost.R.id.tv_artist_name;
    public static int tv_date = audioplayer.musicplayer.bassboost.R.id.tv_date;
    public static int tv_songName = audioplayer.musicplayer.bassboost.R.id.tv_song_name;
    public static int tv_time = audioplayer.musicplayer.bassboost.R.id.tv_time;
    public static int tv_week = audioplayer.musicplayer.bassboost.R.id.tv_week;
}
