/*
 * Copies three layout resource ids from the app's R class into static fields at class load, for
 * code that inflates those item layouts by field name.
 */
package app.theme;

/**
 * Layout ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class LayoutIds {
    public static int itemGrid = audioplayer.musicplayer.bassboost.R.layout.item_grid;
    public static int itemOption = audioplayer.musicplayer.bassboost.R.layout.item_option;
    public static int itemPattern = audioplayer.musicplayer.bassboost.R.layout.item_pattern;
}
