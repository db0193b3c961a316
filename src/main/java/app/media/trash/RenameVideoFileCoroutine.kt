/*
 * Renames a trashed video through the media provider, then mirrors the new name into the trash
 * table and emits the outcome to a LiveData scope: null on success, an exception otherwise. The
 * provider row is updated first. On scoped-storage devices that update alone counts as the rename.
 * On legacy storage the file on disk is also moved, and the row is set back if that move fails.
 */
package app.media.trash

import android.content.ContentUris
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.LiveDataScope
import errors.RenameFailedException
import model.TrashVideo
import java.io.File

    class RenameVideoFileCoroutine(
        private val newName: String,
        private val item: TrashVideo,
        private val repository: VideoRepository
    ) {

        suspend fun LiveDataScope<Exception?>.runSuspend() {
            try {
                // The extension is appended here, so newName "clip" with extension "mp4" gives
                // "clip.mp4"; updateVideoName receives both "clip" and "clip.mp4".
                val newDisplayName = "${newName}.${item.extension}"
                val newFile = File(item.folderPath, newDisplayName)

                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, newDisplayName)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        @Suppress("DEPRECATION")
                        put(MediaStore.MediaColumns.DATA, newFile.path)
                    }
                }

                val uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    item.id
                )

                val contentResolver = repository.application.contentResolver
                // An update count of zero means no video row matched this id, which is reported as
                // a rename failure.
                val rows = contentResolver.update(uri, values, "${MediaStore.Video.Media._ID} = ?", arrayOf(item.id.toString()))

                if (rows > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        repository.database.trashDao().updateVideoName(item.id, newName, newDisplayName, newFile.path)
                        emit(null)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        repository.database.trashDao().updateVideoName(item.id, newName, newDisplayName, newFile.path)
                        emit(null)
                    } else {
                        // 传统模式 fallback
                        val oldFile = File(item.folderPath, item.fileName)
                        if (oldFile.renameTo(newFile))  {
                            repository.database.trashDao().updateVideoName(item.id, newName, newDisplayName, newFile.path)
                            emit(null)
                        } else {
                            // The file kept its old name, so the provider row is set back to it.
                            contentResolver.update(uri, ContentValues().apply {
                                put(MediaStore.MediaColumns.DISPLAY_NAME, item.fileName)
                                @Suppress("DEPRECATION")
                                put(MediaStore.MediaColumns.DATA, oldFile.path)
                            }, "${MediaStore.Video.Media._ID} = ?", arrayOf(item.id.toString()))
                            emit(RenameFailedException())
                        }
                    }
                } else {
                    emit(RenameFailedException())
                }
            } catch (e: Exception) {
                // Any exception from the provider, the file move or the DAO is emitted rather than
                // rethrown, so observers receive it as the result.
                e.printStackTrace()
                emit(e)
            }
        }
    }
