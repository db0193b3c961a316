/*
 * Turns a DataStore preferences flow into a flow of string sets, reading on each emission the key
 * named by the string held in the ref.
 */
package app.media.trash

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IdSetFlow : Flow<Set<String>> {
    private var flow: Flow<Preferences>
    private var name: Ref.ObjectRef<*>

    constructor(flow: Flow<Preferences>, name: Ref.ObjectRef<*>) {
        this.flow = flow
        this.name = name
    }

    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // The key is rebuilt from name.element every time, and a missing key yields an empty set.
        flow.collect { prefs -> collector.emit(prefs[stringSetPreferencesKey(name.element as String)] ?: emptySet()) }
    }
}
