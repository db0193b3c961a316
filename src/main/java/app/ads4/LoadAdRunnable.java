/*
 * Holds the context, ad unit id, request and listener for one interstitial load, so the load can
 * run later on whatever thread executes this Runnable.
 */
package app.ads4;

import app.adscore.AdRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.ro;

final class LoadAdRunnable implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final AdRequest request;
    private final InterstitialAdBase listener;

    LoadAdRunnable(Context context, String adUnitId, AdRequest adRequest, InterstitialAdBase interstitialAdBase) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = adRequest;
        this.listener = interstitialAdBase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // The request's internal form and the listener go to g on a new ro built from the
            // context and ad unit id.
            new ro(this.context, this.adUnitId).g(this.request.getInternalRequest(), this.listener);
        } catch (IllegalStateException e) {
            // Catching IllegalStateException keeps it from escaping run; it is handed to b with
            // the label InterstitialAd.load.
            es.c(this.context).b(e, "InterstitialAd.load");
        }
    }
}
