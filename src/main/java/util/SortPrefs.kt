/*
 * Reads the load sort settings from playbackDataStore as flows. Each flow emits again whenever the
 * stored preferences change.
 */
package util

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import playback.playbackDataStore

/** The list's stored "load" sort: its order and the folder path it applies to. */
object SortPrefs {
    private val ORDER = intPreferencesKey("sort_load_order")
    private val PATH = stringPreferencesKey("sort_load_path")

    /**
     * An order that was never stored reads as 0, while a missing path stays null.
     */
    fun orderFlow(context: Context): Flow<Int> = context.playbackDataStore.data.map { it[ORDER] ?: 0 }

    fun pathFlow(context: Context): Flow<String?> = context.playbackDataStore.data.map { it[PATH] }
}
