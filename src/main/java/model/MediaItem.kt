package model

/**
 * The media being cast: the address the renderer loads it from.
 */
data class MediaItem(val url: String?)
