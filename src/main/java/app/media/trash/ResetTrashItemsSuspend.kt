/*
 * Marks each video as trashed, saves its current path and URI as the originals, sets both folder
 * fields to the given folder and upserts it into the recycle bin table.
 */
package app.media.trash

import app.media.model.VideoItem
import kotlinx.coroutines.CoroutineScope

class ResetTrashItemsSuspend {
    private var items: MutableList<VideoItem>
    private var folder: String
    private var repo: VideoRepository

    constructor(items: MutableList<VideoItem>, folder: String, repo: VideoRepository) {
        this.items = items
        this.folder = folder
        this.repo = repo
    }

    suspend fun invokeSuspend(scope: CoroutineScope) {
        for (item in items) {
            item.isTrashed = true
            item.originalPath = item.path
            item.originalUri = item.uri
            item.folderName = folder
            item.folderPath = folder
            // The id lookup chooses update over insert, so no duplicate rows appear.
            if (repo.database.recycleBinDao().findById(item.id) == null) {
                repo.database.recycleBinDao().insert(item)
            } else {
                repo.database.recycleBinDao().update(item)
            }
        }
        // The list is cleared only after every write succeeds.
        items.clear()
    }
}
