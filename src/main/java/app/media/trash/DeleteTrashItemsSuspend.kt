/*
 * Permanently deletes trashed videos and reports the outcome through a LiveData scope. On Android
 * R and later, it builds a system delete request for the gallery items only when no item is
 * private. Otherwise it removes just the private items from disk, the restore table and the trash
 * table. Before R, each item is handled right away, with a MediaStore delete for gallery items.
 * Success is emitted as a null Throwable and failure as the caught exception.
 */
package app.media.trash

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveDataScope
import app.media.model.VideoItem
import java.io.File

class DeleteTrashItemsSuspend {
    private var items: List<VideoItem>
    private var repo: VideoRepository

    constructor(items: List<VideoItem>, repo: VideoRepository) {
        this.items = items
        this.repo = repo
    }

    /**
     * Emits a PendingIntent that the caller must launch, null once deletion has finished, or the
     * exception caught along the way.
     */
    suspend fun invokeSuspend(liveDataScope: LiveDataScope<Any?>) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val galleryUris = ArrayList<android.net.Uri>()
                val privateItems = ArrayList<VideoItem>()
                for (item in items) {
                    if (item.isPrivate) {
                        privateItems.add(item)
                    } else {
                        galleryUris.add(Uri.parse(item.uri))
                    }
                }
                if (privateItems.isEmpty()) {
                    // Nothing is deleted here, because the request needs user confirmation; trash
                    // and restore rows for these items stay untouched by this method.
                    val pendingIntent = MediaStore.createDeleteRequest(repo.application.contentResolver, galleryUris)
                    liveDataScope.emit(pendingIntent)
                } else {
                    for (item in privateItems) {
                        val file = File(item.path)
                        if (file.exists()) {
                            // Delete results are ignored, so a missing or undeletable file does
                            // not stop the database rows below from being removed.
                            file.delete()
                        }
                        val thumbFile = File(item.thumbnailPath)
                        if (thumbFile.exists()) {
                            thumbFile.delete()
                        }
                        repo.database.restoreDao().deleteById(item.id)
                    }
                    // Trash rows go in one batch after the loop, so an exception partway through
                    // leaves all of them in place.
                    repo.database.trashDao().deleteAll(privateItems)
                    liveDataScope.emit(null as Throwable?)
                }
            } else {
                val deletableItems = ArrayList<VideoItem>()
                for (item in items) {
                    deletableItems.add(item)
                    if (item.isPrivate) {
                        val file = File(item.path)
                        if (file.exists()) {
                            file.delete()
                        }
                        val thumbFile = File(item.thumbnailPath)
                        if (thumbFile.exists()) {
                            thumbFile.delete()
                        }
                    } else {
                        // Matches on MediaStore _ID, so item.id must be that row id; a count of
                        // zero leaves the item's files and restore row alone.
                        val deleted = repo.application.contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(item.id.toString()))
                        if (deleted > 0) {
                            deletableItems.add(item)
                            val file = File(item.path)
                            if (file.exists()) {
                                file.delete()
                            }
                            val thumbFile = File(item.thumbnailPath)
                            if (thumbFile.exists()) {
                                thumbFile.delete()
                            }
                            repo.database.restoreDao().deleteById(item.id)
                        }
                    }
                }
                // Every item was added to this list, so all their trash rows are removed whatever
                // the MediaStore delete returned.
                repo.database.trashDao().deleteAll(deletableItems)
                liveDataScope.emit(null as Throwable?)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            liveDataScope.emit(ex)
        }
    }
}
