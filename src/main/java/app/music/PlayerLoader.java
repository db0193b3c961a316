/*
 * Abstract hooks that MusicPlayerBridge forwards to once one is installed through setLoader:
 * edition flags, activity setup and the selector display.
 */
package app.music;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class PlayerLoader {
    public abstract void configureActivity(Activity activity);

    public abstract boolean isBassBoostEdition();

    public abstract boolean isEqEdition();

    public abstract boolean isMusicEdition();

    public abstract void showSelector(Fragment fragment, List selectList, boolean isSelected);
}
