/*
 * Builds an alert dialog with OK and Cancel buttons. setText stores the text and shows it as the
 * message, and OK passes the last stored text, as a String, to the listener set through
 * setOnConfirm.
 */
package app.sheet

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import audioplayer.musicplayer.bassboost.R

/**
 * Asks whether the text just copied (on the lyric web search page) is to be taken as the song's
 * lyric; confirming hands the text to the listener.
 */
class ClipboardDialog(context: Context) : AlertDialog(context) {

    /**
     * Starts empty, so pressing OK before any setText delivers "".
     */
    private var text: CharSequence = ""
    private var onConfirm: ((String) -> Unit)? = null

    init {
        setTitle(context.getString(R.string.b4_clipboard_import_title))
        setMessage("")
        // The listener is read when OK is pressed, so it may be set after construction. Without a
        // listener, OK only closes the dialog.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            onConfirm?.invoke(text.toString())
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
    }

    fun setOnConfirm(listener: (String) -> Unit) {
        onConfirm = listener
    }

    fun setText(text: CharSequence?) {
        // Null becomes "", and each call replaces the shown message.
        this.text = text ?: ""
        setMessage(this.text)
    }
}
