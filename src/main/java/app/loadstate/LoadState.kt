/*
 * The three values that LoadStateHub holds, starting from Empty.
 */
package app.loadstate

/** Where the playing song's lyric stands: being looked for, shown, or there is none. */
enum class LoadState {
    Loading,
    Successful,
    Empty,
}
