package floating.player;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StringIds {
    public static int ALL_MUSIC = audioplayer.musicplayer.bassboost.R.string.all_music;
    public static int FAVORITES = audioplayer.musicplayer.bassboost.R.string.favorites;
    public static int QUEUE = audioplayer.musicplayer.bassboost.R.string.queue;
    public static int RECENT = audioplayer.musicplayer.bassboost.R.string.recent;
}
