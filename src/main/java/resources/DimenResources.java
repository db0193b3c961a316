/*
 * Holds one dimension id as a non-final static int; turning it into pixels is left to the caller's
 * Resources.
 */
package resources;

/**
 * Dimension ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class DimenResources {
    public static int itemSpacing = audioplayer.musicplayer.bassboost.R.dimen.item_spacing;
}
