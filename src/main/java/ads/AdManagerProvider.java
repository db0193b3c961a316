/*
 * Singleton whose createAdManager returns AdManager.getInstance() on each call; nothing new is
 * built here.
 */
package ads;

import app.music.AdManager;

/**
 * Hands the screens the one ad facade (app.music.AdManager).
 */
public final class AdManagerProvider {
    public static final AdManagerProvider instance = new AdManagerProvider();

    private AdManagerProvider() {
    }

    public AdManager createAdManager() {
        return AdManager.getInstance();
    }
}
