package app.music;

import android.content.Context;

/** Library settings read by the genre tab: its list (1001) or grid (1002) mode. */
public final class SettingsHelper {
    private SettingsHelper() {
    }

    public static int getLayoutType(Context context) {
        return DisplayUtils.viewMode(context, "key_views_gener");
    }
}
