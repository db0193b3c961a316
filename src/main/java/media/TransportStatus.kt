package media

/**
 * The AVTransport "CurrentTransportStatus" of a UPnP media renderer.
 */
enum class TransportStatus {
    OK, ERROR_OCCURRED, CUSTOM;

    companion object {
        /** The status named by the renderer; CUSTOM for a missing or vendor-defined one. */
        fun parse(value: String?): TransportStatus = entries.firstOrNull { it.name == value } ?: CUSTOM
    }
}
