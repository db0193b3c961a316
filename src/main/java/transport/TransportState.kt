package transport

/**
 * The AVTransport "CurrentTransportState" of a UPnP media renderer.
 */
enum class TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT, OTHER;

    /**
     * parse matches the exact, case-sensitive constant name, so "playing" and null both map to
     * OTHER.
     */
    companion object {
        /** The state named by the renderer; OTHER for a missing or unknown name. */
        fun parse(value: String?): TransportState = entries.firstOrNull { it.name == value } ?: OTHER
    }
}
