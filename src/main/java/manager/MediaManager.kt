package manager

import media.MediaType

/**
 * The type of the media being cast, set when a cast starts.
 */
object MediaManager {
    private var mediaType: MediaType = MediaType.NONE

    @JvmStatic
    fun getMediaType(): MediaType = mediaType

    @JvmStatic
    fun setMediaType(type: MediaType) {
        mediaType = type
    }
}
