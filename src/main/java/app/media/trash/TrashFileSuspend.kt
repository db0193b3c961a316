/*
 * Adds a file path to the set stored in DataStore under private_restore_list, then adds a video to
 * the repository from the given URI, or from the URI string when the URI is null.
 */
package app.media.trash

import android.text.TextUtils
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope

class TrashFileSuspend {
    private var paths: HashSet<String>
    private var file: File
    private var repo: VideoRepository
    private var uri: android.net.Uri?
    private var uriString: String

    constructor(paths: HashSet<String>, file: File, repo: VideoRepository, uri: android.net.Uri?, uriString: String) {
        this.paths = paths
        this.file = file
        this.repo = repo
        this.uri = uri
        this.uriString = uriString
    }

    suspend fun invokeSuspend(scope: CoroutineScope) {
        paths.add(file.path)
        val dataStore = dataStore(repo.application)
        // This write replaces the whole stored set, so earlier paths survive only if paths already
        // holds them.
        dataStore.edit { it[stringSetPreferencesKey("private_restore_list")] = paths }
        if (uri == null) {
            // With a null URI and an empty string, no video is added, yet the path stays stored.
            if (!TextUtils.isEmpty(uriString)) {
                val parsed = android.net.Uri.parse(uriString)
                repo.addVideoFromUri(parsed)
            }
        } else {
            repo.addVideoFromUri(uri!!)
        }
    }
}
