/*
 * Callback for copy progress, reported as a Double.
 */
package filecallback

/** Progress of a file copy, 0..100. */
interface ProgressListener {
    fun onProgress(progress: Double)
}
