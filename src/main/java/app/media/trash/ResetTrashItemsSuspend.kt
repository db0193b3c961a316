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

    /**
     * Marks each item as trashed, keeping its current path and uri as restore targets, then
     * upserts it into the trash table.
     */
    suspend fun invokeSuspend(scope: CoroutineScope) {
        for (item in items) {
            item.inTrash = true
            item.restorePath = item.path
            item.restoreUri = item.uri
            item.folderName = folder
            item.folderPath = folder
            // Lookup by id decides between insert and update, so running twice keeps one row per
            // item.
            if (repo.database.trashDao().findById(item.id) == null) {
                repo.database.trashDao().insert(item)
            } else {
                repo.database.trashDao().update(item)
            }
        }
        // The caller's list is emptied afterwards.
        items.clear()
    }
}
