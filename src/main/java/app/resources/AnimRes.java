/*
 * Animation resource ids for ad, lyric, fragment and player transitions, each read from R when
 * this class first loads. The names mix upper-case and lower-case styles, but all are ordinary
 * mutable int fields.
 */
package app.resources;

/**
 * Animation ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class AnimRes {
    public static int AD_HIDE = audioplayer.musicplayer.bassboost.R.anim.ad_hide;
    public static int AD_SHOW = audioplayer.musicplayer.bassboost.R.anim.ad_show;
    public static int LYRIC_SHOW = audioplayer.musicplayer.bassboost.R.anim.lyric_show;
    public static int fragment_pop_enter = audioplayer.musicplayer.bassboost.R.anim.fragment_pop_enter;
    public static int fragment_pop_exit = audioplayer.musicplayer.bassboost.R.anim.fragment_pop_exit;
    /**
     * The three player_open ids are separate resources, and nothing here ties them together or
     * orders their use.
     */
    public static int player_open_enter = audioplayer.musicplayer.bassboost.R.anim.player_open_enter;
    public static int player_open_exit = audioplayer.musicplayer.bassboost.R.anim.player_open_exit;
    public static int player_open_wide = audioplayer.musicplayer.bassboost.R.anim.player_open_wide;
}
