/*
 * Renames a video to the given base name while keeping its extension. It first updates the
 * MediaStore row, then mirrors the new names and path into the recycle bin table.
 */
package app.media.trash

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.media.model.VideoItem
import java.io.File
import kotlinx.coroutines.CoroutineScope

class RestoreToMediaStoreSuspend {
    private var name: String
    private var item: VideoItem
    private var repo: VideoRepository

    constructor(name: String, item: VideoItem, repo: VideoRepository) {
        this.name = name
        this.item = item
        this.repo = repo
    }

    suspend fun invokeSuspend(scope: CoroutineScope) {
        // For example, name "clip" with ext "mp4" gives "clip.mp4" inside item.folder.
        val newName = name + "." + item.ext
        val file = File(item.folder, newName)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
            // The file path column is written only below R; from R on, only the display name is
            // sent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, file.path)
            }
        }
        val rawUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.id)
        // Private items use their stored URI and others use the id-based video URI, but the _ID
        // selection applies to both.
        val targetUri = if (item.isPrivate) Uri.parse(item.uri) else rawUri
        val updated = repo.application.contentResolver.update(targetUri, values, MediaStore.Video.Media._ID + " = ?", arrayOf(item.id.toString()))
        // The recycle bin row changes only when the resolver reports at least one updated row.
        if (updated > 0) {
            repo.database.recycleBinDao().updateDisplayNameAndPath(item.id, name, newName, file.path)
        }
    }
}
