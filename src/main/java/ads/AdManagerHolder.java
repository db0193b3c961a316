/*
 * Eager singleton that fetches AdManager.getInstance() once when the class loads and keeps that
 * same object in mainAdManager for its callers.
 */
package ads;

import app.music.AdManager;

/**
 * Holds the ad facade of the main screens (app.music.AdManager) for the pages that reach it here.
 */
public final class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();

    public final AdManager mainAdManager = AdManager.getInstance();

    private AdManagerHolder() {
    }

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }
}
