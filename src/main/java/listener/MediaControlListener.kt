/*
 * Every command has an empty default body, so implementers override only the ones they handle.
 */
package listener

/** Media-button and media-session commands, passed on by AudioPlayServiceManager. */
interface MediaControlListener {
    fun onPlay() {}

    fun onPause() {}

    fun onSkipToNext() {}

    fun onSkipToPrevious() {}
}
