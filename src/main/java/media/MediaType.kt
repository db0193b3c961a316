package media

/**
 * What is cast: the renderer is told the UPnP class of the item, and only audio and video are
 * polled for their playback state.
 */
enum class MediaType {
    IMAGE, VIDEO, AUDIO, NONE
}
