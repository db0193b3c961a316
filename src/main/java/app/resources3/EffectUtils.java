/*
 * Reapplies a changed band layout. refresh restarts the active EffectManager so that it reads the
 * band kind now stored, then broadcasts the equalizer action within this app so that screens
 * reload the layout.
 */
package app.resources3;

import android.content.Intent;

import app.resources.AppSettings;
import com.fenvaro.musiceffect.utils.EffectManager;

/**
 * Applies a changed equalizer setting (five or ten bands) to the running player and tells the
 * screens that show it.
 */
public abstract class EffectUtils {

    /** Releases and re-binds the started EffectManager so it picks the band kind now stored, then broadcasts the equalizer action. */
    public static void refresh() {
        EffectManager manager = EffectManager.getActive();
        if (manager != null) {
            // Releasing before starting lets start() bind again with the stored band setting; when
            // no manager is active, only the broadcast is sent.
            manager.release();
            manager.start();
        }
        // getInstance is null before Application.onCreate; in that case no broadcast is sent.
        AppSettings context = AppSettings.getInstance();
        if (context != null) {
            // Setting the package keeps the broadcast inside this app.
            context.sendBroadcast(new Intent(EffectConstants.getEqualizerAction(context)).setPackage(context.getPackageName()));
        }
    }
}
