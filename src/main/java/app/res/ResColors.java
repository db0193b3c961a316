/*
 * Exposes a single colour resource id from R as a non-final static int field.
 */
package app.res;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ResColors {
    public static int beige = audioplayer.musicplayer.bassboost.R.color.beige;
}
