/*
 * A single-choice dialog lists the titles of the videos passed to newInstance, with the given
 * index checked. Choosing a row hands the whole list and that position to the controller
 * singleton, starts playback and moves the check. The fragment keeps its own copy of the videos,
 * so renames reach it through updateVideo, which rebuilds the adapter's titles.
 */
package progress

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import app.media.model.VideoItem
import player.MediaPlayerController

/**
 * The background player's play queue, opened from the mini bar: the queued videos with the current
 * one checked; a tap plays that video.
 */
class ProgressFragment : DialogFragment() {
    private var videos: MutableList<VideoItem> = ArrayList()
    private var currentIndex = 0
    private var adapter: ArrayAdapter<String>? = null
    private var listView: ListView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A missing list gives an empty dialog; nulls were already dropped in newInstance.
        videos = ArrayList(args.getParcelableArrayList<VideoItem>("playlist") ?: ArrayList())
        currentIndex = args.getInt("index")
        // A null title shows as an empty row, keeping rows aligned with videos.
        val titles = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, videos.map { it.title ?: "" })
        adapter = titles
        val dialog = AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(titles, currentIndex) { _, which ->
                val controller = MediaPlayerController.getInstance(requireContext())
                controller.setPlayList(videos, which)
                controller.play()
                setCurrentIndex(which)
            }
            .create()
        // Kept so setCurrentIndex can move the check after a choice.
        listView = dialog.listView
        return dialog
    }

    /** Marks the video at index as the current one. */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
        listView?.setItemChecked(index, true)
    }

    /** A queued video was renamed. */
    fun updateVideo(video: VideoItem, title: String) {
        // Matches by id; a video not in the queue is ignored.
        val index = videos.indexOfFirst { it.id == video.id }
        if (index < 0) return
        videos[index].title = title
        adapter?.let {
            // Clearing and refilling the adapter makes the list redraw every title.
            it.clear()
            it.addAll(videos.map { v -> v.title ?: "" })
        }
    }

    companion object {
        fun tag(): String = "ProgressFragment"

        fun newInstance(playlist: List<VideoItem?>?, index: Int, playMode: Int): ProgressFragment {
            val fragment = ProgressFragment()
            fragment.arguments = Bundle().apply {
                putParcelableArrayList("playlist", ArrayList(playlist?.filterNotNull() ?: emptyList()))
                putInt("index", index)
                putInt("play_mode", playMode)
            }
            return fragment
        }
    }
}
