/*
 * Gives two transition ids, enter and exit, as non-final static ints that take their R class
 * values when this class first initializes.
 */
package res;

/**
 * Transition ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class TransitionRes {
    public static int enter = audioplayer.musicplayer.bassboost.R.transition.enter;
    public static int exit = audioplayer.musicplayer.bassboost.R.transition.exit;
}
