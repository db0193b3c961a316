/*
 * Reads a skin's appearance settings from Android SharedPreferences. SkinPrefsReader holds a skin
 * name and an optional preferences file name. Each getter reopens that file through prefs() and
 * returns one value, or a fixed default when nothing is stored. Nothing is cached, so every call
 * sees the latest stored value. The shared reader points at the app's default preferences file,
 * and nothing in this file writes settings.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The skins the app can be set to, each read by name.
 */
public final class SkinPrefs {
    /**
     * Not instantiable; access goes through the static reader or new SkinPrefsReader objects.
     */
    private SkinPrefs() {
    }

    /** The skin in use: the default skin, whose settings are in the app's default preferences. */
    public static final SkinPrefsReader reader = new SkinPrefsReader("", null);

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
            // Only bit 2 is tested. Mask 2 with prefsName "x" gives null, so prefs() falls back to
            // the package's default file; any other mask keeps "x".
            this(name, (mask & 2) != 0 ? null : prefsName);
        }

        public final String getName() {
            return name;
        }

        private SharedPreferences prefs(Context context) {
            // A null prefsName gives the package name plus "_preferences", the file Android's
            // default shared preferences use. For example, package com.a gives com.a_preferences.
            String file = prefsName != null ? prefsName : context.getPackageName() + "_preferences";
            return context.getSharedPreferences(file, Context.MODE_PRIVATE);
        }

        /** The theme colour picked from the colour picker's list; -1 when none was picked. */
        public final int colorIndex(Context context) {
            return prefs(context).getInt("skin_color_index", -1);
        }

        /** The theme colour used when none was picked from the list. */
        public final int defaultColor(Context context) {
            // The fallback colour is parsed again on every call that finds nothing stored.
            return prefs(context).getInt("skin_default_color", Color.parseColor("#fac314"));
        }

        /** Blur radius of the background picture; 0 shows it sharp. */
        public final int placeholderColor(Context context) {
            return prefs(context).getInt("skin_blur_radius", 0);
        }

        /** Alpha of the background picture, 0..255. */
        public final int imageAlpha(Context context) {
            return prefs(context).getInt("skin_image_alpha", 255);
        }

        /** Which picture the background shows: 0 the custom one, 1 and 2 the built-in ones, else a downloaded skin. */
        public final int imageSource(Context context) {
            // With nothing stored, this returns 1 rather than 0.
            return prefs(context).getInt("skin_image_source", 1);
        }

        /** The custom picture's path or address. */
        public final String customUrl(Context context) {
            // Returns an empty string rather than null when unset, so callers can test isEmpty
            // without a null check.
            return prefs(context).getString("skin_custom_url", "");
        }

        /** The downloaded skin's address. */
        public final String otherUrl(Context context) {
            return prefs(context).getString("skin_other_url", "");
        }
    }
}
