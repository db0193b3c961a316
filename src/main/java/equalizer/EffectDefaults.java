/*
 * Stores one boolean switch in the app's settings under a fixed key. The class only holds a static
 * helper and cannot be instantiated.
 */
package equalizer;

import app.prefs.PrefsUtil;
import app.resources.AppSettings;

/**
 * Whether the default sound effect is on. MusicService turns it off when it first sets the
 * loudness; the choice is kept in the app's settings.
 */
public final class EffectDefaults {

    private static final String KEY_DEFAULT_ENABLED = "effect_default_enabled";

    private EffectDefaults() {
    }

    public static void setDefaultEnabled(boolean enabled) {
        AppSettings settings = AppSettings.getInstance();
        // While no settings instance exists, the value is dropped instead of stored.
        if (settings != null) {
            PrefsUtil.put(settings, KEY_DEFAULT_ENABLED, enabled);
        }
    }
}
