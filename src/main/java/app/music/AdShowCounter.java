package app.music;

import app.resources.AppSettings;

/**
 * Object used to manage the counter for showing ads.
 */
public final class AdShowCounter {

    public static final AdShowCounter instance = new AdShowCounter();

    private static int counter;

    private AdShowCounter() {
    }

    /**
     * Shows an ad on every 3rd call (every 5th in single layout), starting with the first call,
     * since counter 0 % n is 0.
     */
    public final boolean shouldShowAd() {
        AppSettings appSettings = AppSettings.getInstance();

        int interval = 3;

        if (MusicFragmentBase.Companion.isSingleLayout(appSettings)) {
            interval = 5; // Value for single layout
        }

        boolean show = counter % interval == 0;

        // Increment counter
        counter++;

        return show;
    }

    public final void setCounter(int i) {
        counter = i;
    }
}
