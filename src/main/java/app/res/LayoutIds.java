/*
 * Holds one layout id, taken from the app's generated R class when this class loads.
 */
package app.res;

/**
 * Layout ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class LayoutIds {
    public static int code_entry = audioplayer.musicplayer.bassboost.R.layout.code_entry;
}
