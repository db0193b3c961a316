/*
 * Turns each preferences snapshot into the "private_restore_completed" flag and passes it
 * downstream, reading a missing key as false so every snapshot yields one value.
 */
package app.media.trash

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class RestoreCompletedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val restoreCompleted = value[booleanPreferencesKey("private_restore_completed")]
        downstream.emit(restoreCompleted ?: false)
    }
}
