/*
 * isFromHome returns true whatever the caller.
 */
package util

/** Where the video library was opened from: in this program always the home screen's video tab. */
object LaunchSource {
    @JvmStatic
    fun isFromHome(): Boolean = true
}
