/*
 * Looks up the rows for each id in order and emits them as one list; an empty id list emits an
 * empty list.
 */
package app.media.trash

import androidx.lifecycle.LiveDataScope
import app.media.model.VideoItem

private suspend fun VideoRepository.`invokeWithEmitter`(
  emitter: LiveDataScope<List<VideoItem>>,
  ids: List<String>,
) {
  val videos = ArrayList<VideoItem>()
  ids.forEach {
    videos.addAll(getDatabase().videoDao().getVideos(it))
  }
  emitter.emit(videos)
}
