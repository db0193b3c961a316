/*
 * Runnable that stores a context, an ad unit id, a request builder and a callback, and on run
 * passes the first two, the builder's a() result and the callback into a new Kg and calls its a().
 * An IllegalStateException thrown there goes to es.c(context).b with the label "AppOpenAd.load"
 * and does not leave run().
 */
package app.ads;

import G9.g_2;

import android.content.Context;

import com.google.android.gms.internal.ads.Kg;
import com.google.android.gms.internal.ads.es;

final class AppOpenAdLoader implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final g_2 requestBuilder;
    private final I9.a_2.a_3 loadCallback;

    AppOpenAdLoader(Context context, String adUnitId, g_2 request, I9.a_2.a_3 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestBuilder = request;
        this.loadCallback = callback;
    }

    @Override
    public final void run() {
        I9.a_2.a_3 callback = this.loadCallback;
        g_2 request = this.requestBuilder;
        Context context = this.context;
        String adUnitId = this.adUnitId;
        // Only IllegalStateException is caught; any other exception escapes run() to the thread
        // that executes it.
        try {
            new Kg(context, adUnitId, request.a(), callback).a();
        } catch (IllegalStateException e) {
            es.c(context).b(e, "AppOpenAd.load");
        }
    }
}
