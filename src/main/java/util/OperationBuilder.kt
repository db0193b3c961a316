/*
 * Turns the operated videos into MediaItems, pairing each video with the result at the same index.
 */
package util

import android.content.Context
import app.media.model.VideoItem
import media.MediaItem

/**
 * The record of a file operation on the list (0 delete, 1 rename, 2 move, 3 renamed elsewhere):
 * one MediaItem per video operated on, with its new path where the operation gave one.
 */
object OperationBuilder {
    fun build(
        context: Context,
        type: Int,
        operated: List<VideoItem>,
        shown: List<VideoItem>,
        results: List<MediaItem>
    ): List<MediaItem> {
        // A video with no result at its index keeps its own path, title and file name: with three
        // videos and two results, the third keeps its old values. Null fields become empty
        // strings.
        return operated.mapIndexed { i, video ->
            val result = results.getOrNull(i)
            MediaItem(
                video.id,
                result?.filePath ?: video.path ?: "",
                null,
                result?.title ?: video.title ?: "",
                video.thumbnail ?: "",
                result?.displayName ?: video.fileName ?: "",
                type == 0,
                false
            )
        }
    }
}
