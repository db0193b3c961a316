/*
 * Callback interface the PIN page uses to reach its host; it holds no state, and the host supplies
 * both answers.
 */
package N6

/**
 * What the PIN page asks of the screen hosting it: take the PIN the user set, and say whether the
 * page is drawn in the dark theme.
 */
interface TextCallback {
    /**
     * The PIN was set. (Called setTitle in the host; named for what it does, so that it does not
     * take the place of RefreshHost.setTitle(String), the list's title, on a host that is both.)
     */
    fun setPinSuccess(password: String?)

    fun isEnabled(): Boolean
}
