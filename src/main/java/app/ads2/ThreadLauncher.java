/*
 * Starts each key on a fresh AdWorkerThread and returns SUCCESS as soon as the thread starts,
 * without waiting for the task or seeing how it ends.
 */
package app.ads2;

import android.content.Context;

final class ThreadLauncher implements Launcher {
    private final Context context;

    private final AdWorkerHost host;

    ThreadLauncher(AdWorkerHost host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final LaunchResult launch(String str) {
        new AdWorkerThread(this.host, this.context, str).start();
        return LaunchResult.SUCCESS;
    }
}
