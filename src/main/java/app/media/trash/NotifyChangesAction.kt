/*
 * Adds the given videos to a playlist inside one database transaction, last one first, then starts
 * a stats refresh for the playlist and emits Unit.
 */
package app.media.trash

import Ae.b0_2
import androidx.lifecycle.LiveDataScope
import app.media.model.AlbumItem
import app.media.model.VideoItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

private suspend fun VideoRepository.`invokeWithEmitter`(
  emitter: LiveDataScope<Unit>,
  videos: List<VideoItem>,
  playlist: AlbumItem,
) {
  val list = ArrayList<VideoItem>()
  list.addAll(videos)
  getDatabase().runInTransaction {
    // Add the videos to the playlist, last one first
    for (index in list.size - 1 downTo 0) {
      getDatabase().playlistDao().addVideo(list[index].getId(), playlist.getId())
    }
    // The refresh is launched and not awaited, so Unit may be emitted before it finishes.
    MainScope().launch(b0_2.b()) {
      updatePlaylistStats(playlist)
    }
  }
  emitter.emit(Unit)
}
