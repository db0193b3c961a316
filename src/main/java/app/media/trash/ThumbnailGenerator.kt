/*
 * Fills in a video's missing duration, width, height and thumbnail, then saves them to the
 * database. One MediaMetadataRetriever is created at the first step that needs it, shared by the
 * later steps, and then released. Each value it finds sets needUpdate, and the row is written only
 * when that flag is set. Any failure while reading metadata or writing the thumbnail ends the work
 * before the database is touched.
 */
package app.media.trash

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import app.media.model.VideoItem
import java.io.File
import java.io.FileOutputStream

private suspend fun VideoRepository.`invokeWithScope`(item: VideoItem) {
  var retriever: MediaMetadataRetriever? = null

  var needUpdate = false
  try {
    // Zero marks a value as unknown, so known values never open the retriever.
    if (item.getDuration() == 0L) {
      retriever = MediaMetadataRetriever()
      retriever!!.setDataSource(application, Uri.parse(item.getUri()))
      val duration = retriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
      if (null != duration) {
        needUpdate = true
        // A non-numeric value throws here and lands in the catch below, which skips the database
        // update.
        item.setDuration(duration.toLong())
      }
    }

    if (item.getWidth() == 0) {
      if (null == retriever) {
        retriever = MediaMetadataRetriever()
        retriever!!.setDataSource(application, Uri.parse(item.getUri()))
      }
      val width = retriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
      if (null != width) {
        needUpdate = true
        item.setWidth(width.toInt())
      }
    }

    if (item.getHeight() == 0) {
      if (null == retriever) {
        retriever = MediaMetadataRetriever()
        retriever!!.setDataSource(application, Uri.parse(item.getUri()))
      }
      val height = retriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
      if (null != height) {
        needUpdate = true
        item.setHeight(height.toInt())
      }
    }

    val thumbnailDir = File(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail")
    if (!thumbnailDir.exists()) {
      thumbnailDir.mkdir()
    }
    // With no recorded path, the file is named after the current time in milliseconds; a file
    // already at a recorded path is kept and no new frame is taken.
    val thumbnailFile = if (TextUtils.isEmpty(item.getThumbnail())) {
      File(thumbnailDir, System.currentTimeMillis().toString())
    } else {
      File(item.getThumbnail())
    }
    if (!thumbnailFile.exists()) {
      if (null == retriever) {
        retriever = MediaMetadataRetriever()
        retriever!!.setDataSource(application, Uri.parse(item.getUri()))
      }
      // Equal sides count as landscape, so 1920x1080 and an unknown 0x0 both target 720x480, while
      // 1080x1920 targets 480x720.
      val landscape = item.getWidth() >= item.getHeight()
      val dstWidth = if (landscape) 720 else 480
      val dstHeight = if (landscape) 480 else 720
      val bm: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        // A time of -1 leaves the choice of a representative frame to the retriever.
        retriever!!.getScaledFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, dstWidth, dstHeight)
      } else {
        val frame = retriever!!.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        if (frame != null) {
          // Older versions take the full frame and then scale and center-crop it to the target
          // size.
          ThumbnailUtils.extractThumbnail(frame, dstWidth, dstHeight)
        } else {
          null
        }
      }
      if (null != bm) {
        val fos = FileOutputStream(thumbnailFile)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          bm.compress(Bitmap.CompressFormat.WEBP_LOSSY, 50, fos)
        } else {
          //          noinspection deprecation
          bm.compress(Bitmap.CompressFormat.WEBP, 75, fos)
        }
        fos.flush()
        fos.close()
        // The path is stored only after the file is written, so when no frame is found the item's
        // thumbnail stays unchanged.
        needUpdate = true
        item.setThumbnail(thumbnailFile.path)
      }
    }
    if (null != retriever) {
      retriever!!.release()
    }
  } catch (e: Exception) {
    e.printStackTrace()
    retriever?.release()
    return
  }

  // Database errors are logged and swallowed, so callers never see a failure from this step.
  try {
    if (needUpdate) {
      getDatabase().videoDao().updateMetadata(item.getId(), item.getDuration(), item.getWidth(), item.getHeight(), item.getThumbnail())
    }
  } catch (e: Exception) {
    e.printStackTrace()
  }
}
