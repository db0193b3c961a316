package c.a.d;

/**
 * Layout ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class LayoutRes {
    public static int activity_screen_lock = audioplayer.musicplayer.bassboost.R.layout.activity_screen_lock;
}
