/*
 * Holds one menu id as a non-final static int, copied from the R class when this class
 * initializes.
 */
package resources;

/**
 * Menu ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class MenuResources {
    public static int videoActionMode = audioplayer.musicplayer.bassboost.R.menu.video_action_mode;
}
