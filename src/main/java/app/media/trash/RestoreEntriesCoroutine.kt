/*
 * Adds one entry's value to the pending restore id set, persists the whole set to the data store,
 * then asks the repository to restore from a uri.
 */
package app.media.trash

import android.net.Uri
import android.text.TextUtils
import androidx.datastore.preferences.core.edit
import java.util.HashSet

    class RestoreEntriesCoroutine(
        private val ids: HashSet<String>,
        private val entry: Map.Entry<*, String>,
        private val repository: VideoRepository,
        private val uri: android.net.Uri?,
        private val text: String?
    ) {

        suspend fun runSuspend() {
            ids.add(entry.value)
            DataStoreProvider.dataStore(repository.application).edit { preferences ->
                with(PersistRestoreListCoroutine(ids)) { preferences.runSuspend() }
            }
            // With no uri given, the text is parsed as one; null or empty text skips the restore,
            // but the id is still persisted.
            if (uri == null) {
                if (!TextUtils.isEmpty(text)) {
                    val uri = Uri.parse(text)
                    repository.restoreFromUri(uri)
                }
            } else {
                repository.restoreFromUri(uri)
            }
        }
    }
