/*
 * Shows a three-button AlertDialog and passes each button on to the Listener given to setListener.
 * The listener is read when a button is pressed, not when the dialog is built, so it may be set
 * after show; with none set, a press just closes the dialog.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import audioplayer.musicplayer.bassboost.R

/** Explains why the video library asks for media access: allow, not now, or open the settings. */
class PermissionDialog(private val activity: Activity) {
    interface Listener {
        fun onConfirm()
        fun onCancel()
        fun onOpenSettings()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.area4_permission_title)
            .setMessage(R.string.area4_permission_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancel() }
            .setNeutralButton(R.string.area4_permission_settings) { _, _ -> listener?.onOpenSettings() }
            .show()
    }
}
