/*
 * Message dialog that adds a title and message text to its parent's three-button behaviour, using
 * the layout id from SkinPrefs.messageDialog.
 */
package app.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class MessageDialogFragment : ThreeButtonDialogFragment() {
    private val layoutResId = SkinPrefs.messageDialog

    override fun getLayoutRes(): Int = layoutResId

    /**
     * The text views are found in bindViews, so calling this before the view is created does
     * nothing; call it from the view-created listener or later.
     */
    fun setMessage(text: String) {
        messageText?.text = text
    }

    fun setTitle(text: String?) {
        // Null or empty text hides the title instead of leaving a blank line.
        if (text.isNullOrEmpty()) {
            titleText?.visibility = View.GONE
        } else {
            titleText?.text = text
            titleText?.visibility = View.VISIBLE
        }
    }

    private var titleText: AppCompatTextView? = null
    private var messageText: AppCompatTextView? = null

    override fun bindViews() {
        super.bindViews()
        val container = contentView
        titleText = container?.findViewById(ProgressListener.title)
        messageText = container?.findViewById(ProgressListener.message)
    }
}
