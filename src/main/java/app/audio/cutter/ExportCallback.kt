/*
 * Receives an export's running percentage and, at the end, its completion.
 */
package app.audio.cutter

/**
 * Progress (0..100) and completion of an AudioCutter export, called on the main thread.
 */
interface ExportCallback {
    fun onProgress(percent: Int)

    fun onComplete()
}
