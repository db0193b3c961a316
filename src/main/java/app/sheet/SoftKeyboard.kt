/*
 * Gives a text view focus, then asks the input method manager to show the soft keyboard for it 300
 * ms later. focusAndShowKeyboard is the only public entry point.
 */
package app.sheet

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

object SoftKeyboard {

    fun focusAndShowKeyboard(view: TextView) {
        focusAndScheduleShow(view)
    }

    private fun focusAndScheduleShow(view: TextView) {
        view.requestFocus()
        // The show request is posted to the view and runs after the 300 ms delay.
        view.postDelayed({ showKeyboard(view) }, 300L)
    }

    private fun showKeyboard(view: TextView) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
