/*
 * Lists the device's video folders built from the database. refresh reads all non-private videos
 * and the stored folders on the IO dispatcher and turns each folder that has videos into a
 * VideoItem carrying its totals. It then sorts them on the main thread and submits them to
 * ToggleFolderAdapter. GalleryViewModel is shared with the activity and drives the page: its view
 * type swaps the layout manager, and both its folder sort and its loading flag call refresh. The
 * sort pair holds a column key and whether the order ascends.
 */
package com.fenvaro.videolibrary.ui.toggle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.GalleryViewModel
import app.gallery.ViewModelFactory
import app.media.model.VideoItem
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase
import com.fenvaro.videolibrary.ui.folder.FolderDetailsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.ScreenSizes

/**
 * The video tab's second page: the device's video folders (ToggleFolderAdapter), as a list or a
 * grid by the stored view type, in the stored folder sort. A tap opens the folder's videos.
 */
class FolderListFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    private var adapter: ToggleFolderAdapter? = null
    /**
     * Until the view model sends a sort, folders go newest first by date_modified.
     */
    private var sort = Pair("date_modified", false)

    /**
     * Scoped to the activity, so other pages of that activity see the same view type, sort and
     * loading state; the lazy is unsynchronized and is first read in onViewCreated.
     */
    private val viewModel: GalleryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application))[GalleryViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(requireContext())
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val folderAdapter = ToggleFolderAdapter(requireActivity(), 1)
        folderAdapter.setListener(object : ToggleFolderAdapter.OnFolderClickListener {
            override fun onItemClick(view: View, folder: VideoItem, position: Int) = openFolder(folder)

            // A long press opens the folder too, the same as a tap.
            override fun onItemLongClick(folder: VideoItem, position: Int) = openFolder(folder)
        })
        adapter = folderAdapter
        // A placeholder manager until folderLiveData delivers the view type.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = folderAdapter
        // View type 0 is the list, 1 the grid (the adapter's spanCount is 1 for the list, 0 for the grid).
        viewModel.folderLiveData.observe(viewLifecycleOwner) { viewType ->
            val grid = viewType == 1
            recyclerView.layoutManager = if (grid) GridLayoutManager(requireContext(), 2) else LinearLayoutManager(requireContext())
            folderAdapter.spanCount = if (grid) 0 else 1
        }
        // LiveData delivers its current value on observe, so a stored sort also triggers the first
        // load.
        viewModel.folderSortLiveData.observe(viewLifecycleOwner) { result ->
            sort = result
            refresh()
        }
        // Only true refreshes; false and null are ignored.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) refresh()
        }
    }

    private fun openFolder(folder: VideoItem) {
        // A folder with no name passes an empty string.
        FolderDetailsListActivity.start(requireContext(), folder.folderPath, folder.folderName ?: "")
    }

    /** Reads the folders again (after a MediaStore scan) and shows them in the stored sort. */
    fun refresh() {
        // Does nothing before onViewCreated has set the adapter.
        val folderAdapter = adapter ?: return
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val folders = withContext(Dispatchers.IO) {
                ScreenSizes.getInstance(context).refresh()
                val videos = MediaDatabase.getInstance(context).videoDao().getAll().filter { !it.isPrivate }
                // Seven days back in seconds (604,800), so dateModified is compared in seconds.
                val recentSince = System.currentTimeMillis() / 1000 - 7 * 24 * 3600
                // Each folder scans the whole video list, so the work grows with folders times
                // videos.
                MediaDatabase.getInstance(context).folderDao().getFolders(Int.MAX_VALUE).mapNotNull { entity ->
                    val inFolder = videos.filter { it.folderPath == entity.folderPath }
                    // Folders that hold no videos, or only private ones, are left out.
                    if (inFolder.isEmpty()) return@mapNotNull null
                    VideoItem().apply {
                        id = entity.folderId
                        folderName = entity.folderName
                        folderPath = entity.folderPath
                        thumbnail = entity.folderCover ?: inFolder.first().thumbnail
                        path = inFolder.first().path
                        dateModified = entity.dateModified
                        size = inFolder.sumOf { it.size }
                        videoCount = inFolder.size
                        // New means modified in the last seven days and never played; a recent
                        // video that has been played does not count.
                        recentAddedCount = inFolder.count { it.dateModified >= recentSince && it.playCount == 0 }
                    }
                }
            }
            // Unknown keys sort by dateModified; a missing name sorts as an empty string, ignoring
            // case.
            val comparator: Comparator<VideoItem> = when (sort.first) {
                "folder_name", "display_name" -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.folderName ?: "" }
                "size" -> compareBy { it.size }
                "video_count" -> compareBy { it.videoCount }
                else -> compareBy { it.dateModified }
            }
            // The comparators ascend, so a false flag reverses them: folder_name with false gives
            // Z to A, and size with true puts the smallest first.
            folderAdapter.submitList(folders.sortedWith(if (sort.second) comparator else comparator.reversed()))
        }
    }

    /** The page leaves its selection (the tab switches, a dialog opens). */
    fun pause() {
        adapter?.selectionMode = ToggleFolderAdapter.NO_SELECTION_MODE
    }

    companion object {
        fun newInstance() = FolderListFragment()
    }
}
