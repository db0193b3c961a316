/*
 * Singleton front for an optional PlayerLoader held in a static field. Until setLoader supplies
 * one, showSelector and configureActivity do nothing, and the edition checks fall back to
 * comparing the app's package name with a fixed name for each edition. Once a loader is set, every
 * call goes to it instead.
 */
package app.music;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Objects;

public final class MusicPlayerBridge {
    /**
     * Static, so all callers share it; setLoader replaces it outright, and passing null brings
     * back the package-name fallbacks.
     */
    private static PlayerLoader loader;
    public static final MusicPlayerBridge instance = new MusicPlayerBridge();

    private MusicPlayerBridge() {
    }

    public final void showSelector(Fragment fragment, List selectList, boolean isSelected) {
        PlayerLoader loader1 = loader;
        if (loader1 != null) {
            loader1.showSelector(fragment, selectList, isSelected);
        }
    }

    public final void setLoader(PlayerLoader loader) {
        MusicPlayerBridge.loader = loader;
    }

    public final boolean isBassBoostEdition(Context context) {
        PlayerLoader loader = MusicPlayerBridge.loader;
        // With no loader this is true only when the package name matches exactly, and context must
        // then be non-null for getPackageName.
        return loader != null ? loader.isBassBoostEdition() : Objects.equals("audioplayer.musicplayer.bassboost", context.getPackageName());
    }

    public final boolean isMusicEdition(Context context) {
        PlayerLoader loader = MusicPlayerBridge.loader;
        return loader != null ? loader.isMusicEdition() : Objects.equals("musicplayer.audio", context.getPackageName());
    }

    public final boolean isEqEdition(Context context) {
        PlayerLoader loader = MusicPlayerBridge.loader;
        return loader != null ? loader.isEqEdition() : Objects.equals("musicplayer.eq.mp3player", context.getPackageName());
    }

    public final void configureActivity(Activity activity) {
        PlayerLoader loader = MusicPlayerBridge.loader;
        if (loader != null) {
            loader.configureActivity(activity);
        }
    }
}
