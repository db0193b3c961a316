/*
 * Drops each video's thumbnail file, video row and playlist links, but leaves the video file and
 * its MediaStore entry in place.
 */
package app.media.trash

import app.media.model.VideoItem
import java.io.File

private suspend fun VideoRepository.`invokeWithScope`(videos: List<VideoItem>) {
  videos.forEach { item ->
    val thumbFile = File(item.getThumbnail())
    if (thumbFile.exists()) {
      thumbFile.delete()
    }
    getDatabase().videoDao().delete(item)
    getDatabase().playlistDao().deleteByVideoId(item.getId())
  }
}
