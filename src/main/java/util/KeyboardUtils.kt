/*
 * applyWindow sets adjust-resize input mode on the window, and showKeyboard passes the field and
 * its context on to app.music.KeyboardUtils.
 */
package util

import android.view.Window
import android.view.WindowManager
import android.widget.EditText

/** The soft keyboard of the video library's search screens. */
object KeyboardUtils {
    /** The window resizes for the keyboard, so the list stays above it. */
    fun applyWindow(window: Window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun showKeyboard(editText: EditText) {
        app.music.KeyboardUtils.showKeyboard(editText.context, editText)
    }
}
