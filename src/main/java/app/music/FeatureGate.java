/*
 * Holds a flag read once from SettingsHelper when the class loads. The flag stays false if
 * AppSettings has no instance at that moment, and it never refreshes.
 */
package app.music;

import app.resources.AppSettings;

public final class FeatureGate {
    public static final FeatureGate instance = new FeatureGate();
    private static boolean enabled;

    static {
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings != null) {
            enabled = SettingsHelper.instance.isEnabled(appSettings);
        }
    }

    private FeatureGate() {
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
