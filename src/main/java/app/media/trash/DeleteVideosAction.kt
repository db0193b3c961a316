/*
 * Deletes the videos stored under the given ids and reports the outcome through the emitter. On
 * Android 11 and later it only emits a MediaStore delete request for the caller to launch. Older
 * versions delete each video directly, then clear its files, playlist links and database row.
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
  ids: List<String?>,
) {
  val videos = ArrayList<VideoItem>()
  ids.forEach {
    // An id may match several rows or none, and all matches are kept in id order.
    videos.addAll(getDatabase().videoDao().getVideos(it))
  }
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
      // Cleanup below runs only when MediaStore reports a removed row, so a video it did not
      // delete keeps its files and rows.
      if (application.contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs) > 0) {
        val videoFile = File(item.getPath())
        if (videoFile.exists()) {
          videoFile.delete()
        }
        items.add(item)
        val thumbFile = File(item.getThumbnail())
        if (thumbFile.exists()) {
          thumbFile.delete()
        }
        // Remove video from playlists
        getDatabase().playlistDao().deleteByVideoId(item.getId())
      }
    }
    // DeleteFailure is emitted only when nothing was removed, which includes an empty id list; a
    // partial success emits null.
    if (items.isEmpty()) {
      emitter.emit(DeleteFailure())
    } else {
      // Delete the removed items from the database
      getDatabase().videoDao().deleteAll(items)
      emitter.emit(null)
    }
  }
}
