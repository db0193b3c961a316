/*
 * One non-final static field with the music info arrow drawable id.
 */
package res;

/**
 * Drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class LyricIcons {
    public static int ic_music_info_arrow = audioplayer.musicplayer.bassboost.R.drawable.ic_music_info_arrow;
}
