package sheet

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.dialog.ProgressListener
import app.dialog.SkinPrefs
import app.dialog.ThreeButtonDialogFragment

/**
 * The lyric screens' confirm dialog (the card message dialog): a title, a message, and ok/cancel
 * buttons in the given colours, with a third "not now" button when notNow is set. The listener
 * hears confirm, cancel, or close (back or a tap outside). The defaults give the system the
 * no-argument constructor it recreates a fragment with.
 */
class LyricEditDialog(
    private val activity: Activity? = null,
    private val content: String = "",
    private val cancel: String = "",
    private val ok: String = "",
    private val notNowContent: String = "",
    private val notNeverContent: String = "",
    private val textColor: Int = 0,
    private val cancelColor: Int = 0,
    private val okColor: Int = 0,
    private val notNow: Boolean = false,
    private val leftRight: Boolean = false,
) : ThreeButtonDialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
        fun onClose()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Recreated by the system (rotation, process restore), the dialog has neither its texts nor its
     * listener, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutRes(): Int = SkinPrefs.messageDialog

    override fun onContentViewCreated(containerView: View) {
        containerView.requireViewById<TextView>(ProgressListener.title).apply {
            text = notNowContent
            setTextColor(textColor)
        }
        containerView.requireViewById<TextView>(ProgressListener.message).apply {
            text = if (content.isEmpty()) notNeverContent else content
            setTextColor(textColor)
        }
        containerView.requireViewById<TextView>(ProgressListener.primaryButtonText).apply {
            text = ok
            setTextColor(okColor)
        }
        containerView.requireViewById<TextView>(ProgressListener.secondaryButtonText).apply {
            text = cancel
            setTextColor(cancelColor)
        }
        containerView.requireViewById<View>(ProgressListener.tertiaryButton).visibility =
            if (notNow) View.VISIBLE else View.GONE
    }

    override fun onViewsReady() {
        setPrimaryListener { listener?.onConfirm() ?: dismiss() }
        contentView?.findViewById<View>(ProgressListener.secondaryButton)?.setOnClickListener {
            listener?.onCancel() ?: dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onClose()
    }
}
