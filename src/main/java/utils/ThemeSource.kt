/*
 * get hands back SettingsDataStore's store for the context. isForced reads AppCompat's
 * process-wide default night mode, not the stored setting, so it only sees a mode set through
 * setDefaultNightMode.
 */
package utils

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import settings.SettingsDataStore

/** Where the video library's screens read the theme mode: its settings DataStore. */
object ThemeSource {
    fun get(context: Context): DataStore<Preferences> = SettingsDataStore.get(context)

    /** The app forces the dark theme (AppCompat's default night mode set to yes). */
    fun isForced(context: Context): Boolean =
        AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
}
