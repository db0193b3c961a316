/*
 * Answers from the context's current configuration, so a context with an overridden night mode
 * answers for that override.
 */
package app.music;

import android.content.Context;
import android.content.res.Configuration;

/** Theme questions of the icon helpers: whether the context shows the dark (night) theme. */
public final class ThemeSettings {
    public static final ThemeSettings instance = new ThemeSettings();

    private ThemeSettings() {
    }

    public boolean isDarkTheme(Context context) {
        // The mask keeps only the night bits; UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both
        // give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
