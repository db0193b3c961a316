/*
 * Holds two page animation ids and one player animation id as non-final static ints, each copied
 * from the R class when this class first initializes.
 */
package resources;

/**
 * Animation ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class AnimRes {
    public static int page_enter = audioplayer.musicplayer.bassboost.R.anim.page_enter;
    public static int page_exit = audioplayer.musicplayer.bassboost.R.anim.page_exit;
    public static int player_enter = audioplayer.musicplayer.bassboost.R.anim.player_enter;
}
