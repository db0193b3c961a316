/*
 * Holds one string id; the toastMessage field points at the widget-added string.
 */
package app.resources;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringResources {
    public static int toastMessage = audioplayer.musicplayer.bassboost.R.string.widget_added;
}
