/*
 * All three mappings are identities: lists come back as the same instance and positions come back
 * unchanged.
 */
package helper

import app.media.model.VideoItem

/**
 * Maps between a list of videos and the list the adapter shows. The recent list shows no ad rows,
 * so both are the same list and the same positions.
 */
object VideoListHelper {
    @JvmStatic
    fun mapDisplayList(videos: List<VideoItem>): List<VideoItem> = videos

    @JvmStatic
    fun mapList(items: List<VideoItem>): List<VideoItem> = items

    @JvmStatic
    fun mapIndex(position: Int): Int = position
}
