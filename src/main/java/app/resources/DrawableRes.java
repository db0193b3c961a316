package app.resources;

/**
 * Drawable resource ids, by the names the code reads.
 */
public abstract class DrawableRes {
    /** Preset label background. */
    public static int P0 = audioplayer.musicplayer.bassboost.R.drawable.P0;
    /** Preset label end icon, popup closed. */
    public static int h = audioplayer.musicplayer.bassboost.R.drawable.h;
    /** Preset label end icon, popup open. */
    public static int i = audioplayer.musicplayer.bassboost.R.drawable.i;
}
