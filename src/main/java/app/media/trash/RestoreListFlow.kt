/*
 * Exposes a preferences flow as a flow of restore id sets by collecting the source through a
 * RestoreListCollector for each collector.
 */
package app.media.trash

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestoreListFlow(
    private val source: Flow<Preferences>
) : Flow<Set<String>> {

    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(RestoreListCollector(collector))
    }
}
