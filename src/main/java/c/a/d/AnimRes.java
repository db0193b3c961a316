package c.a.d;

/**
 * Animation ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class AnimRes {
    public static int slide_right_out = audioplayer.musicplayer.bassboost.R.anim.slide_right_out;
}
