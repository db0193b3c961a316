/*
 * Turns each preferences snapshot into the stored "private_restore_list" id set, emitting an empty
 * set when the key is absent so downstream never sees null.
 */
package app.media.trash

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class RestoreListCollector(
    private val downstream: FlowCollector<Set<String>>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val idSet = value[stringSetPreferencesKey("private_restore_list")]
        downstream.emit(idSet ?: emptySet())
    }
}
