/*
 * Holds drawable resource ids in static fields that the floating player's code reads by name. They
 * cover the favourite states, play and pause, and four play-mode icons.
 */
package floating.player;

/**
 * Drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class DrawableIds {
    /**
     * The fields are non-final, so Java does not inline them as constants into callers. Every
     * reader sees the value this class holds at run time.
     */
    public static int FAVORITE_OFF = audioplayer.musicplayer.bassboost.R.drawable.favorite_off;
    public static int FAVORITE_ON = audioplayer.musicplayer.bassboost.R.drawable.favorite_on;
    public static int FLOAT_ICON = audioplayer.musicplayer.bassboost.R.drawable.float_icon;
    public static int PAUSE = audioplayer.musicplayer.bassboost.R.drawable.pause;
    public static int PLAY = audioplayer.musicplayer.bassboost.R.drawable.play;
    public static int PLAY_MODE_REPEAT_ALL = audioplayer.musicplayer.bassboost.R.drawable.play_mode_repeat_all;
    public static int PLAY_MODE_REPEAT_ONE = audioplayer.musicplayer.bassboost.R.drawable.play_mode_repeat_one;
    public static int PLAY_MODE_SEQUENTIAL = audioplayer.musicplayer.bassboost.R.drawable.play_mode_sequential;
    public static int PLAY_MODE_SHUFFLE = audioplayer.musicplayer.bassboost.R.drawable.play_mode_shuffle;
}
