/*
 * Callback set for renderer events: loading, play and transport state, position against duration,
 * the track ending and then the renderer finishing, and errors passed as string keys.
 */
package playback

import transport.TransportState

/**
 * What MediaRendererModel reports about the media on the renderer. Called from background threads.
 */
interface PlaybackListener {
    fun onMediaLoaded()

    fun onPlayingChanged(playing: Boolean)

    fun onTransportStateChanged(state: TransportState)

    fun onPositionChanged(position: Int, duration: Int)

    /** The track reached its end. */
    fun onPlaybackCompleted()

    /** The renderer stopped for good after the track ended. */
    fun onPlaybackFinished()

    /** A cast error key: cast_connect_error, cast_play_error, cast_source_replace. */
    fun onError(error: String)
}
