/*
 * Runs the stored key through a new AdTaskRunner on its own thread, using the saved context and
 * passing null for the other arguments.
 */
package app.ads2;

import android.content.Context;

final class AdWorkerThread extends Thread {

    final Context context;

    final String key;

    AdWorkerThread(AdWorkerHost host, Context context, String str) {
        this.context = context;
        this.key = str;
    }

    @Override
    public final void run() {
        AdTaskRunner runner = new AdTaskRunner(context, null);
        runner.execute(this.key, null);
    }
}
