/*
 * The top-level delegate creates one DataStore per process for the file named settings, and get
 * always reaches it through the application context, whatever context the caller passes.
 */
package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** The video library's list settings (view type, shown list, sort orders) kept in DataStore. */
object SettingsDataStore {
    fun get(context: Context): DataStore<Preferences> = context.applicationContext.settingsDataStore
}
