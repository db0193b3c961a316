/*
 * A one-button message DialogFragment. newInstance puts the text in the arguments so it survives
 * recreation, and setListener attaches the callback run when OK is pressed.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** A message dialog with one button (a running move shows its title here). */
class MessageDialog : DialogFragment() {
    interface Listener {
        fun onAgree(dialog: Dialog)
    }

    /**
     * Kept only in memory: after recreation it is null, and OK then just dismisses.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener): MessageDialog {
        this.listener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString("message"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
        // The button exists only once the dialog is shown, so its click handler is replaced here.
        // AlertDialog then no longer closes by itself, hence the explicit dismiss after onAgree.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                listener?.onAgree(dialog)
                dismiss()
            }
        }
        return dialog
    }

    companion object {
        val TAG: String = MessageDialog::class.java.simpleName

        fun newInstance(message: String): MessageDialog {
            val dialog = MessageDialog()
            dialog.arguments = Bundle().apply { putString("message", message) }
            return dialog
        }
    }
}
