package app.prefs;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The skins the app can be set to, each read by name.
 */
public final class SkinPrefs {
    private SkinPrefs() {
    }

    /**
     * One skin: its name ("night"; "" or null for the default skin) and the name of the preferences
     * file that holds its settings (null: the app's default preferences).
     */
    public static final class SkinPrefsReader {
        private final String name;
        private final String prefsName;

        public SkinPrefsReader(String name, String prefsName) {
            this.name = name;
            this.prefsName = prefsName;
        }

        /** The call form with the preferences name left out (bit 2 of mask). */
        public SkinPrefsReader(String name, String prefsName, int mask, DefaultConstructorMarker marker) {
            this(name, (mask & 2) != 0 ? null : prefsName);
        }

        public final String getName() {
            return name;
        }
    }
}
