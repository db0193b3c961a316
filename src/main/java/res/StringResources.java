/*
 * String ids for the widget guide: four numbered step tips and two further strings, in non-final
 * static fields.
 */
package res;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringResources {
    public static int widget_big_bad_wolf = audioplayer.musicplayer.bassboost.R.string.widget_big_bad_wolf;
    /**
     * Tips 1 to 4, numbered like the widget_step drawables and rb_point ids.
     */
    public static int widget_step_tip_1 = audioplayer.musicplayer.bassboost.R.string.widget_step_tip_1;
    public static int widget_step_tip_2 = audioplayer.musicplayer.bassboost.R.string.widget_step_tip_2;
    public static int widget_step_tip_3 = audioplayer.musicplayer.bassboost.R.string.widget_step_tip_3;
    public static int widget_step_tip_4 = audioplayer.musicplayer.bassboost.R.string.widget_step_tip_4;
    public static int widget_wolf_cousin = audioplayer.musicplayer.bassboost.R.string.widget_wolf_cousin;
}
