/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser;

/** The gift (the maker's app list) comes from the maker's server, which the replacement doesn't reach: always hidden. */
public final class GiftSettings {
    private GiftSettings() {
    }

    public static boolean isGiftHidden() {
        return true;
    }
}
