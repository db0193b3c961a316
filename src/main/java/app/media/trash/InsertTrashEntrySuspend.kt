/*
 * Creates an album with the given name unless one already exists, and emits null after an insert,
 * an AlbumExistsResult for a duplicate name, or the caught exception.
 */
package app.media.trash

import androidx.lifecycle.LiveDataScope
import app.media.model.AlbumItem
import app.media.result.AlbumExistsResult

class InsertTrashEntrySuspend {
    private var name: String
    private var repo: VideoRepository

    constructor(name: String, repo: VideoRepository) {
        this.name = name
        this.repo = repo
    }

    suspend fun invokeSuspend(liveDataScope: LiveDataScope<Any?>) {
        try {
            // The timestamp is taken before the lookup, so createdAt records when the call
            // started.
            val now = System.currentTimeMillis()
            val album = AlbumItem(name = name, createdAt = now)
            if (repo.database.albumDao().findByName(name) == null) {
                repo.database.albumDao().insert(album)
                liveDataScope.emit(null as Throwable?)
            } else {
                liveDataScope.emit(AlbumExistsResult() as Any)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            liveDataScope.emit(ex)
        }
    }
}
