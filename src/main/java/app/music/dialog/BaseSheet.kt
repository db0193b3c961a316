/*
 * Holds one optional Listener for the close, item-click, play and playlist add/remove callbacks of
 * a dialog fragment, and makes show with a transaction return -1 instead of throwing once the
 * state is saved.
 */
package app.music.dialog

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import app.model.Music

abstract class BaseSheet : DialogFragment() {
    /**
     * Callers and subclasses can read the listener, but can set it only through setListener, which
     * subclasses may override.
     */
    var listener: Listener? = null
        private set

    interface Listener {
        fun onClose()
        fun onItemClick(view: View?, music: Music?)
        fun onPlay(music: Music?)
        fun onAddToPlaylist(music: Music?)
        fun onRemoveFromPlaylist(music: Music?)
    }

    // Showing after the state has been saved throws; report -1 instead of crashing.
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return try {
            super.show(transaction, tag)
        } catch (ignored: IllegalStateException) {
            -1
        }
    }

    open fun setListener(listener: Listener?) {
        this.listener = listener
    }

    abstract fun onItemSelected(music: Music)
}
