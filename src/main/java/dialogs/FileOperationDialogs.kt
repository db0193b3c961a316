/*
 * Shows the video lists' dialogs as DialogFragments. Each public method hands a builder lambda to
 * the private show, which stores it in a fresh OperationDialog and shows that under a fixed tag;
 * onCreateDialog later calls the lambda to get the AlertDialog. Answers go back through
 * FileOperationCallback, or through SortCallback via an adapter. showPlaylistDialog opens no
 * dialog and updates the player's queue at once.
 */
package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.media.model.VideoItem
import audioplayer.musicplayer.bassboost.R
import player.MediaPlayerController

/** The video lists' dialogs: sort, delete confirmation, confirm, rename, add to the play queue. */
object FileOperationDialogs {

    /** A dialog whose AlertDialog is built by build; it goes away if the system recreates it. */
    class OperationDialog : DialogFragment() {
        /**
         * Held only in memory, so a fragment the system recreates has it null.
         */
        var build: ((OperationDialog) -> Dialog)? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = build
            if (builder == null) {
                // onCreateDialog must return a Dialog, so the default one is returned. With
                // showsDialog off and the fragment dismissed, that dialog is not shown.
                showsDialog = false
                dismissAllowingStateLoss()
                return super.onCreateDialog(savedInstanceState)
            }
            return builder(this)
        }
    }

    private fun show(fm: FragmentManager, tag: String, build: (OperationDialog) -> Dialog) {
        val dialog = OperationDialog()
        dialog.build = build
        dialog.show(fm, tag)
    }

    /**
     * The keys are the column names handed back to the caller, and their order is the order of the
     * choices shown.
     */
    private val VIDEO_SORTS = listOf("date_modified", "display_name", "size", "duration")
    private val FOLDER_SORTS = listOf("date_modified", "folder_name", "size", "video_count")

    /**
     * The sort dialog: the columns of videos (or of folders for index 1, the home tab's folder page)
     * and the direction; answers (column, ascending).
     */
    fun showSortDialog(fm: FragmentManager, index: Int, sort: String, ascending: Boolean, callback: FileOperationCallback<Pair<String, Boolean>>) {
        show(fm, "sort") { f ->
            val context = f.requireContext()
            // Index 1 picks the folder columns; every other index picks the video ones.
            val keys = if (index == 1) FOLDER_SORTS else VIDEO_SORTS
            // Both name columns share one label, and date_modified falls through to the date
            // label.
            val labels = keys.map {
                context.getString(
                    when (it) {
                        "display_name", "folder_name" -> R.string.area4_sort_name
                        "size" -> R.string.area4_sort_size
                        "duration" -> R.string.area4_sort_duration
                        "video_count" -> R.string.area4_sort_count
                        else -> R.string.area4_sort_date
                    }
                )
            }
            // A sort that is not among the keys gives -1, which is coerced to the first choice;
            // "size" with the video columns checks item 2. Each tap updates checked, and the
            // button pressed sets the direction: positive answers ascending, negative descending.
            var checked = keys.indexOf(sort).coerceAtLeast(0)
            AlertDialog.Builder(context)
                .setTitle(R.string.area4_sort_by)
                .setSingleChoiceItems(labels.toTypedArray(), checked) { _, which -> checked = which }
                .setPositiveButton(R.string.area4_sort_ascending) { _, _ -> callback.onResult(Pair(keys[checked], true)) }
                .setNegativeButton(R.string.area4_sort_descending) { _, _ -> callback.onResult(Pair(keys[checked], false)) }
                .create()
        }
    }

    /**
     * Adapts a SortCallback to the generic callback so both kinds of caller share showSortDialog.
     */
    fun show(fm: FragmentManager, index: Int, sort: String, ascending: Boolean, callback: SortCallback) {
        showSortDialog(fm, index, sort, ascending, object : FileOperationCallback<Pair<String, Boolean>> {
            override fun onResult(result: Pair<String, Boolean>) = callback.onSortSelected(result)
        })
    }

    /** Asks before deleting; answers Activity.RESULT_OK or RESULT_CANCELED. */
    fun confirmDelete(fm: FragmentManager, callback: FileOperationCallback<Int>) {
        // Only a button press answers. Dismissing with back or an outside tap calls nothing.
        show(fm, "delete") { f ->
            AlertDialog.Builder(f.requireContext())
                .setMessage(R.string.area4_delete_confirm)
                .setPositiveButton(android.R.string.ok) { _, _ -> callback.onResult(Activity.RESULT_OK) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onResult(Activity.RESULT_CANCELED) }
                .create()
        }
    }

    /** A confirm dialog; answers the string id of the button pressed (android.R.string.ok/cancel). */
    fun showConfirmDialog(title: String?, message: String, fm: FragmentManager, callback: FileOperationCallback<Any>) {
        // The result is typed Any, so callers compare it with android.R.string.ok. Back or an
        // outside tap gives no answer.
        show(fm, "confirm") { f ->
            AlertDialog.Builder(f.requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> callback.onResult(android.R.string.ok) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onResult(android.R.string.cancel) }
                .create()
        }
    }

    /** Asks for video's new title; answers it as a String. */
    fun showRenameDialog(fm: FragmentManager, video: VideoItem, callback: FileOperationCallback<Any>) {
        show(fm, "rename") { f ->
            val input = EditText(f.requireContext())
            input.inputType = InputType.TYPE_CLASS_TEXT
            input.setText(video.title)
            // The current title is filled in and fully selected, so typing replaces it at once.
            input.selectAll()
            AlertDialog.Builder(f.requireContext())
                .setTitle(R.string.area4_rename)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
                    val name = input.text.toString().trim()
                    // An empty or unchanged name, after trimming, closes the dialog without an
                    // answer: " Clip " for a video titled "Clip" calls nothing.
                    if (name.isNotEmpty() && name != video.title) callback.onResult(name)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }
    }

    /** Adds video to the end of the background player's play queue. */
    fun showPlaylistDialog(fm: FragmentManager, video: VideoItem) {
        // The context comes from the first fragment in fm. With no fragments the call returns
        // without touching the queue.
        val context = fm.fragments.firstOrNull()?.context ?: return
        val controller = MediaPlayerController.getInstance(context)
        // Copying into a new ArrayList keeps the controller's own list from being appended to in
        // place. A null playlist starts from an empty list.
        val list = ArrayList(controller.getPlaylist() ?: emptyList())
        // The current item's index is taken before the append, and a missing current video gives
        // -1, coerced to 0. With queue [a, b, c] playing b, the new list [a, b, c, video] is set
        // with index 1, so b stays current.
        val current = list.indexOfFirst { it?.id == controller.getCurrentVideo()?.id }
        list.add(video)
        controller.setPlayList(list, current.coerceAtLeast(0))
        Toast.makeText(context, R.string.area4_added_to_queue, Toast.LENGTH_SHORT).show()
    }
}
