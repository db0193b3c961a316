/*
 * Pauses playback with an app-only broadcast of the pause action, then hands the cutter launch to
 * AdManager, which runs it from the callback.
 */
package app.music;

import android.app.Activity;

import app.model.Music;
import app.resources.AppSettings;

import com.fenvaro.velmezo.CutterActivity;

import app.music.AdManager;

public abstract class PlaybackLauncher {

    public static void launchPlayback(Activity activity, Music music) {
        // A null activity or song does nothing, not even the pause broadcast.
        if (activity == null || music == null) return;

        activity.sendBroadcast(IntentFactory.createActionIntent(activity,
                MusicActions.Companion.getInstance(AppSettings.getInstance()).pauseAction()));

        AdManager.showAdThenRun(
                activity,
                new AdManager.AdCallback() {
                    // The cutter opens only when AdManager calls onComplete, passing the song's
                    // title and path.
                    @Override
                    public void onComplete() {

                        // Start cutter activity with music details
                        CutterActivity.Companion.startCutter(
                                activity,
                                music.getTitle(),
                                music.getPath()
                        );
                    }
                }
        );
    }
}
