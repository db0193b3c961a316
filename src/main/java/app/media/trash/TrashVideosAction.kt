/*
 * Moves videos to the trash and reports the result through the emitter. On Android 11 and later it
 * only emits a MediaStore delete request for the caller to launch. On older versions, each video
 * that MediaStore deletes is marked trashed, keeps its original path and uri, takes folderName as
 * its folder, and is written to the database. Any exception is emitted in place of a result.
 */
package app.media.trash

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveDataScope
import app.media.model.VideoItem
import app.media.result.DeleteFailure
import java.io.File

private suspend fun VideoRepository.`invokeWithEmitter`(
  emitter: LiveDataScope<Any?>,
  videos: List<VideoItem>,
  folderName: String,
) {
  try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val urisToModify = ArrayList<Uri>().apply {
        videos.forEach { add(Uri.parse(it.getUri())) }
      }
      val pi = MediaStore.createDeleteRequest(application.contentResolver, urisToModify)
      emitter.emit(pi)
    } else {
      val items = ArrayList<VideoItem>()
      videos.forEach { item ->
        val selection = MediaStore.Video.Media._ID + "=?"
        val selectionArgs = arrayOf(item.getId().toString())
        // Each video is deleted before its database write, so an exception partway through leaves
        // the earlier videos already removed and recorded.
        if (application.contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs) > 0) {
          // Remove original file
          val orgFile = File(item.getUri())
          if (orgFile.exists()) {
            orgFile.delete()
          }
          items.add(item)
          // Record the trash state on the item
          item.setTrashed(true)
          item.setOriginalPath(item.getPath())
          item.setOriginalUri(item.getUri())
          item.setFolder(folderName)
          item.setFolderName(folderName)
          // Insert or update, so a video missing from the database still gets a trash row.
          if (getDatabase().videoDao().getById(item.getId()) == null) {
            getDatabase().videoDao().insert(item)
          } else {
            getDatabase().videoDao().update(item)
          }
        }
      }
      // An empty list also ends in DeleteFailure here.
      if (items.isEmpty()) {
        emitter.emit(DeleteFailure())
      } else {
        emitter.emit(null)
      }
    }
  } catch (e: Exception) {
    e.printStackTrace()
    emitter.emit(e)
  }
}
