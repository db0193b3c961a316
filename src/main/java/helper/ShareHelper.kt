/*
 * Converts each video's content uri string into a Uri, picks a single or multiple send intent by
 * count, grants read access and opens the system chooser.
 */
package helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.media.model.VideoItem

/** Shares videos through the system share sheet, by their MediaStore uris. */
object ShareHelper {
    fun share(context: Context, videos: List<VideoItem>) {
        val uris = ArrayList<Uri>(videos.map { Uri.parse(it.contentUri) })
        // Exactly one video goes out as ACTION_SEND with one stream. Any other count, including an
        // empty list, goes out as ACTION_SEND_MULTIPLE with the whole list.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = "video/*"
        // The grant lets the receiving app open the content uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK allows starting from a context that is not an Activity.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
