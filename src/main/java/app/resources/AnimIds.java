/*
 * Five animation resource ids, copied from R when this class initialises. The fields are plain
 * public statics, so any code may reassign them, and later readers then see the new id.
 */
package app.resources;

/**
 * Animation ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class AnimIds {
    public static int enter = audioplayer.musicplayer.bassboost.R.anim.enter;
    public static int exit = audioplayer.musicplayer.bassboost.R.anim.exit;
    public static int fadeIn = audioplayer.musicplayer.bassboost.R.anim.fade_in;
    public static int slideIn = audioplayer.musicplayer.bassboost.R.anim.slide_in;
    public static int slideOut = audioplayer.musicplayer.bassboost.R.anim.slide_out;
}
