/*
 * Single app-wide entry point that forwards load and show requests to the AdLoader registered
 * last. Until one is set, or after null is set, both calls do nothing.
 */
package app.skin.imageload;

import android.app.Activity;
import android.view.ViewGroup;

public final  class AdManager {
    /**
     * Static, so every user of INSTANCE shares the same loader.
     */
    private static AdLoader adLoader;

    public static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public final void loadAd(Activity activity, ViewGroup viewGroup) {
        AdLoader adLoader2 = adLoader;
        if (adLoader2 != null) {
            adLoader2.loadAd(activity, viewGroup);
        }
    }

    public final void setAdLoader(AdLoader adLoader2) {
        adLoader = adLoader2;
    }

    public final void showAd(Activity activity, ViewGroup viewGroup) {
        AdLoader adLoader2 = adLoader;
        if (adLoader2 != null) {
            adLoader2.showAd(activity, viewGroup);
        }
    }
}
