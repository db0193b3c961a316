/*
 * Collects view ids for cover, favourite, arrow, play, next, previous and play-mode controls, a
 * progress bar, four points with rg_widget, time and text views, and a view pager. Each is a
 * non-final static, so it is read when used, not inlined at compile time.
 */
package res;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class IdResources {
    public static int iv_cover = audioplayer.musicplayer.bassboost.R.id.iv_cover;
    public static int iv_favorite = audioplayer.musicplayer.bassboost.R.id.iv_favorite;
    public static int iv_left = audioplayer.musicplayer.bassboost.R.id.iv_left;
    public static int iv_next = audioplayer.musicplayer.bassboost.R.id.iv_next;
    public static int iv_play = audioplayer.musicplayer.bassboost.R.id.iv_play;
    /**
     * The one name that differs from its resource: iv_playMode holds the iv_play_mode id.
     */
    public static int iv_playMode = audioplayer.musicplayer.bassboost.R.id.iv_play_mode;
    public static int iv_previous = audioplayer.musicplayer.bassboost.R.id.iv_previous;
    public static int iv_right = audioplayer.musicplayer.bassboost.R.id.iv_right;
    public static int pb_progress = audioplayer.musicplayer.bassboost.R.id.pb_progress;
    /**
     * Four numbered point ids, numbered like the widget_step drawables and tips.
     */
    public static int rb_point_1 = audioplayer.musicplayer.bassboost.R.id.rb_point_1;
    public static int rb_point_2 = audioplayer.musicplayer.bassboost.R.id.rb_point_2;
    public static int rb_point_3 = audioplayer.musicplayer.bassboost.R.id.rb_point_3;
    public static int rb_point_4 = audioplayer.musicplayer.bassboost.R.id.rb_point_4;
    public static int rg_widget = audioplayer.musicplayer.bassboost.R.id.rg_widget;
    public static int tv_current_time = audioplayer.musicplayer.bassboost.R.id.tv_current_time;
    public static int tv_detail = audioplayer.musicplayer.bassboost.R.id.tv_detail;
    public static int tv_open = audioplayer.musicplayer.bassboost.R.id.tv_open;
    public static int tv_singer = audioplayer.musicplayer.bassboost.R.id.tv_singer;
    public static int tv_title = audioplayer.musicplayer.bassboost.R.id.tv_title;
    public static int tv_total_time = audioplayer.musicplayer.bassboost.R.id.tv_total_time;
    public static int view_pager = audioplayer.musicplayer.bassboost.R.id.view_pager;
}
