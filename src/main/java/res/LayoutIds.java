package res;

/**
 * Layout ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class LayoutIds {
    public static int audioPlayBackItem = audioplayer.musicplayer.bassboost.R.layout.audio_play_back_item;
    public static int passwordEntry = audioplayer.musicplayer.bassboost.R.layout.password_entry;
    public static int passwordSetup = audioplayer.musicplayer.bassboost.R.layout.password_setup;
    public static int passwordVerify = audioplayer.musicplayer.bassboost.R.layout.password_verify;
}
