/*
 * Writes the held id set under the "private_restore_list" key of a preferences edit, replacing
 * whatever set was stored there.
 */
package app.media.trash

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.util.HashSet

    class PersistRestoreListCoroutine(private val ids: HashSet<String>) {

        suspend fun MutablePreferences.runSuspend() {
            set(stringSetPreferencesKey("private_restore_list"), ids)
        }
    }
