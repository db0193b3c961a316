/*
 * Drawable ids for arrows, a default cover and four numbered widget steps, in non-final static
 * fields named exactly as their resources.
 */
package res;

/**
 * Drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class IconResources {
    /**
     * Each arrow direction has an enabled and a disabled drawable.
     */
    public static int ic_arrow_left = audioplayer.musicplayer.bassboost.R.drawable.ic_arrow_left;
    public static int ic_arrow_left_disabled = audioplayer.musicplayer.bassboost.R.drawable.ic_arrow_left_disabled;
    public static int ic_arrow_right = audioplayer.musicplayer.bassboost.R.drawable.ic_arrow_right;
    public static int ic_arrow_right_disabled = audioplayer.musicplayer.bassboost.R.drawable.ic_arrow_right_disabled;
    public static int ic_default_cover = audioplayer.musicplayer.bassboost.R.drawable.ic_default_cover;
    /**
     * Steps 1 to 4, numbered like the widget_step_tip strings and the rb_point view ids.
     */
    public static int widget_step_1 = audioplayer.musicplayer.bassboost.R.drawable.widget_step_1;
    public static int widget_step_2 = audioplayer.musicplayer.bassboost.R.drawable.widget_step_2;
    public static int widget_step_3 = audioplayer.musicplayer.bassboost.R.drawable.widget_step_3;
    public static int widget_step_4 = audioplayer.musicplayer.bassboost.R.drawable.widget_step_4;
}
