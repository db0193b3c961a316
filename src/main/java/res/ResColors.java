/*
 * Lock-screen colours come as final fields from app.R; accent alone is a non-final static from the
 * other R class. The private constructor stops instances.
 */
package res;

/**
 * color resources of the app lock screens, by the names these screens use.
 */
public final class ResColors {
    private ResColors() {
    }

    public static final int patternColor = app.R.color.patternColor;
    public static final int registerBarColor = app.R.color.registerBarColor;
    public static final int sendVerifyEmailBarColor = app.R.color.sendVerifyEmailBarColor;
    public static final int settingsBarColor = app.R.color.settingsBarColor;

    public static int accent = audioplayer.musicplayer.bassboost.R.color.accent;
}
