package callback

/**
 * Told when the application's process moves between foreground and background.
 */
interface ForegroundStateCallback {
    fun onForegroundStateChanged(isForeground: Boolean, processName: String, isFirstJudge: Boolean)
}
