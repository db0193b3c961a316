/*
 * Helpers over the rows of the video lists; filterList is the one that drops rows, and it does so
 * only when withExtraRows is true.
 */
package util

import app.media.model.VideoItem

/**
 * The video lists' rows: the videos themselves, and rows that are no video (an ad or header row
 * carries duration -1 or -999), which are neither selected, counted nor played.
 */
object SelectionUtils {
    /**
     * Durations are compared exactly, so only -1 and -999 mark a row as no video; any other
     * negative duration still counts as a video.
     */
    private fun isVideo(video: VideoItem): Boolean = video.duration != -1L && video.duration != -999L

    /** The rows the list shows for videos. */
    fun groupList(videos: List<VideoItem>, withExtraRows: Boolean = true): List<VideoItem> = ArrayList(videos)

    /** The videos among rows (no ad/header rows). */
    fun filterList(rows: List<VideoItem>, withExtraRows: Boolean = true): List<VideoItem> =
        if (withExtraRows) rows.filter { isVideo(it) } else ArrayList(rows)

    /** How many of itemCount rows are videos. */
    fun countVideos(itemCount: Int, withExtraRows: Boolean = true): Int = itemCount

    /** The index among the videos of the row at position. */
    fun videoPosition(position: Int, withExtraRows: Boolean = true): Int = position
}
