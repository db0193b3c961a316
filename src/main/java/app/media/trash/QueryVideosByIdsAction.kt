/*
 * Same lookup over nullable ids: every id, null included, is passed to getVideos, and all matches
 * are emitted together.
 */
package app.media.trash

import androidx.lifecycle.LiveDataScope
import app.media.model.VideoItem

private suspend fun VideoRepository.`invokeWithEmitter`(
  emitter: LiveDataScope<List<VideoItem>>,
  ids: List<String?>,
) {
  val videos = ArrayList<VideoItem>()
  ids.forEach {
    videos.addAll(getDatabase().videoDao().getVideos(it))
  }
  emitter.emit(videos)
}
