/*
 * Two string ids from R. Because they are non-final statics, they are read at run time rather than
 * inlined into callers as constants.
 */
package app.res;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringRes {
    public static int statusOff = audioplayer.musicplayer.bassboost.R.string.status_off;
    public static int statusOn = audioplayer.musicplayer.bassboost.R.string.status_on;
}
