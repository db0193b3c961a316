/*
 * Holds one drawable id as a non-final static int, copied from the R class when this class
 * initializes.
 */
package resources;

/**
 * Drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class DrawableRes {
    public static int emptyImage = audioplayer.musicplayer.bassboost.R.drawable.empty_image;
}
