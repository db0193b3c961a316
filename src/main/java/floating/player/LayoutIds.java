/*
 * Exposes three layout resource ids as static fields, each copied from the app's generated R class
 * when this class loads, so callers can read them without importing that R class.
 */
package floating.player;

/**
 * Layout ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class LayoutIds {
    public static int FLOAT_PLAYER = audioplayer.musicplayer.bassboost.R.layout.float_player;
    public static int groupLayout = audioplayer.musicplayer.bassboost.R.layout.group_layout;
    public static int songLayout = audioplayer.musicplayer.bassboost.R.layout.song_layout;
}
