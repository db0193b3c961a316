/*
 * Turns a DataStore preferences flow into a boolean flow, reading on each emission the key named
 * by the string held in the ref.
 */
package app.media.trash

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExistsFlow : Flow<Boolean> {
    private var flow: Flow<Preferences>
    private var name: Ref.ObjectRef<*>

    constructor(flow: Flow<Preferences>, name: Ref.ObjectRef<*>) {
        this.flow = flow
        this.name = name
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The key is rebuilt from name.element every time, and a missing key yields false.
        flow.collect { prefs -> collector.emit(prefs[booleanPreferencesKey(name.element as String)] ?: false) }
    }
}
