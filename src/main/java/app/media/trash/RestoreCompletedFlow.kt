/*
 * Exposes a preferences flow as a flow of the restore-completed flag by collecting the source
 * through a RestoreCompletedCollector.
 */
package app.media.trash

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestoreCompletedFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RestoreCompletedCollector(collector))
    }
}
