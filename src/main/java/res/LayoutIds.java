/*
 * Mixes two R classes: passwordSetup is a final field copied from app.R, while the other layouts
 * are non-final statics from the other R class; the private constructor stops instances.
 */
package res;

/**
 * layout resources of the app lock screens, by the names these screens use.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int passwordSetup = app.R.layout.password_setup;

    public static int audioPlayBackItem = audioplayer.musicplayer.bassboost.R.layout.audio_play_back_item;
    public static int passwordEntry = audioplayer.musicplayer.bassboost.R.layout.password_entry;
    public static int passwordVerify = audioplayer.musicplayer.bassboost.R.layout.password_verify;
}
