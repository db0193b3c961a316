package res;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ResColors {
    public static int accent = audioplayer.musicplayer.bassboost.R.color.accent;
    public static int patternColor = audioplayer.musicplayer.bassboost.R.color.pattern_color;
    public static int registerBarColor = audioplayer.musicplayer.bassboost.R.color.register_bar_color;
    public static int sendVerifyEmailBarColor = audioplayer.musicplayer.bassboost.R.color.send_verify_email_bar_color;
    public static int settingsBarColor = audioplayer.musicplayer.bassboost.R.color.settings_bar_color;
}
