package c.a.d;

/**
 * Drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class DrawableRes {
    public static int all_default_icon = audioplayer.musicplayer.bassboost.R.drawable.all_default_icon;
    public static int lock_screen_left_tips = audioplayer.musicplayer.bassboost.R.drawable.lock_screen_left_tips;
    public static int play_screen = audioplayer.musicplayer.bassboost.R.drawable.play_screen;
    public static int play_screen_on = audioplayer.musicplayer.bassboost.R.drawable.play_screen_on;
    public static int screen_favorite = audioplayer.musicplayer.bassboost.R.drawable.screen_favorite;
    public static int screen_favorite_on = audioplayer.musicplayer.bassboost.R.drawable.screen_favorite_on;
}
