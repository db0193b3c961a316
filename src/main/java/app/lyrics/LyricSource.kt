/*
 * The values that LyricListenerHolder.dispatch carries to the lyric listeners.
 */
package app.lyrics

/** Where a song's lyric came from, or the page that is changing it. */
enum class LyricSource {
    SearchOnWeb, Import, Online, Local, Edit
}
