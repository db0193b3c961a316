/*
 * Hosts a two-page pager under a top bar, with the video list on page 0 and the folder list on
 * page 1. Above the pager sits a horizontal strip of recent videos, and a banner appears when
 * media access is limited. Once the view exists, requestPermissions registers view-model observers
 * and runs a storage check, and its callback picks the page, reloads the layout and sort icons and
 * builds the recent strip. Layout, sort and shown-page choices are read from and written to
 * GalleryViewModel on the IO dispatcher, then applied to the top bar on the main thread.
 * selectedTab is the shared state that decides the pager page, which sort set is used and which
 * child a refresh reaches.
 */
package com.fenvaro.videolibrary.ui.toggle

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.ToggleBinding
import app.factory.DeviceViewModel
import app.gallery.GalleryViewModel
import app.ui.storage.StorageChecker
import com.fenvaro.videolibrary.ui.RefreshHost
import com.fenvaro.videolibrary.ui.recent.RecentDetailActivity
import com.fenvaro.videolibrary.widget.view.TopBarView
import F8.AdManager
import F8.AdManager2
import app.media.model.VideoItem
import res.ColorResources
import res.DrawableRes
import res.IdRes
import res.StringRes
import com.fenvaro.videolibrary.ui.recent.RecentVideoAdapter
import helper.ShareHelper
import dialogs.FileOperationDialogs
import dialogs.SortCallback
import unnamed.PermissionDialog
import play.VideoPlayArgs as PlayerIntents
import player.MediaPlayerController
import app.ui.util2.StoragePermissionChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements RefreshHost so the host can turn pull-to-refresh on or off through setRefreshEnabled;
 * the fragment itself is the layout's refresh listener.
 */
class ToggleFragment : Fragment(), RefreshHost,
    SwipeRefreshLayout.OnRefreshListener {
    companion object {
        val TAG: String = ToggleFragment::class.java.simpleName

        fun newInstance() = ToggleFragment()
    }

    private lateinit var binding: ToggleBinding
    /**
     * 0 selects the video page and 1 the folder page; it is set by the storage callback and the
     * two mode clicks, and other values are only tested for, never assigned here.
     */
    private var selectedTab = 0
    /**
     * Assigned only in setupRecyclerView, which runs from the storage callback, so
     * updateRecentList and the play intent must not run before that callback has fired once.
     */
    private lateinit var adapter: RecentVideoAdapter
    /**
     * Null until onViewCreated; pauseChildren and refreshCurrentTab do nothing while it is null.
     */
    private var pagerAdapter: TogglePagerAdapter? = null

    /**
     * Built on first access, which needs an attached activity; it is stored under viewModelKey in
     * the activity's ViewModelStore, so any holder asking under the same key gets this instance.
     */
    private val videoViewModel: DeviceViewModel by lazy(LazyThreadSafetyMode.NONE) { createVideoViewModel() }
    /**
     * Activity-scoped, so other fragments of the same activity that ask for this class share one
     * instance and its stored layout, sort and tab choices.
     */
    private val listViewModel: GalleryViewModel by lazy(LazyThreadSafetyMode.NONE) { createListViewModel() }

    private val sortTrigger = MutableLiveData<Pair<String, Boolean>>()
    private val sortLiveData: LiveData<Pair<String, Boolean>> = sortTrigger.switchMap { MutableLiveData(it) }

    /**
     * Each pair is (sort column, ascending). These defaults hold until the view model's sort
     * LiveData deliver, and showSortDialog seeds the dialog from them.
     */
    private var folderSort = Pair("date_modified", false)
    private var videoSort = Pair("date_modified", false)

    /**
     * Resolved once when the fragment is constructed; when it is null, banner loading, the
     * interstitial, the settings attach and opening the player from the recent strip are all
     * skipped.
     */
    private var adManager: AdManager? = AdManager2.getProvider()?.getAdManager()
    private var viewModelKey = ""
    private var searchText = ""

    private val pendingItems = mutableListOf<Any?>()



    private fun goBack() = requireActivity().onBackPressed()

    /**
     * Hands the application to the ad manager, then opens this package's system details page
     * through settingsLauncher, whose callback checks the permission again.
     */
    private fun openAppSettings() {
        activity?.application?.let { app ->
            adManager?.attach(app)
        }
        val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", requireContext().packageName, null)
        settingsLauncher.launch(intent)
    }

    /**
     * Each call registers the view-model observers again and starts a new storage check, so
     * repeated permission results add more observers on the view lifecycle.
     */
    private fun requestPermissions() {
        observeViewModels()
        StorageChecker(requireActivity(), object : StorageChecker.StorageListener {
                override fun onStatusChanged(status: Int, functionTitle:String) {
                    pauseChildren()
                    this@ToggleFragment.selectedTab = status
                    // Status 0 shows page 0 and any other status shows page 1; status 2, for
                    // example, keeps selectedTab at 2 while page 1 is shown.
                    if (selectedTab == 0) {
                        binding.pager.currentItem = 0
                    } else {
                        binding.pager.currentItem = 1
                    }
                    // The icon loads read selectedTab, so they must come after the assignment
                    // above.
                    loadLayoutState()
                    loadSortedState()
                    setupRecyclerView()
                }
            })
            .checkStorage()
    }

    /**
     * Runs on every status change, so each run builds a fresh adapter and adds one more observer
     * on resultsSource.
     */
    private fun setupRecyclerView() {
        binding.recentList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = RecentVideoAdapter(requireActivity())
        binding.recentList.adapter = adapter
        adapter.setOnVideoActionListener(object : RecentVideoAdapter.OnVideoActionListener {
            override fun onItemClick(video: VideoItem, position: Int) {
                pauseChildren()
                val app = requireContext().applicationContext
                val repository = MediaPlayerController.DatabaseProvider.getInstance(app)
                // A tap on the video already loaded does not restart it: when it is paused, a
                // broadcast asks for resume; when it is playing and not idle, resume() is called;
                // in any case the method returns. Any other video falls through and starts a new
                // session.
                if (repository.isPlaying() || repository.isPaused()) {
                    val currentVideo = repository.getCurrentVideo()
                    if (currentVideo?.id == video.id) {
                        if (!repository.isIdle()) {
                            if (repository.isPaused()) {
                                requireContext().sendBroadcast(Intent("com.fenvaro.videoconfig.CLICK_NOTIFICATION_START_OR_RESUME"))
                                return
                            }
                            repository.resume()
                            return
                        }
                        return
                    }
                }
                // The player only opens when an ad manager exists; without one, a tap on a new
                // video just pauses the children.
                val manager = adManager
                manager?.let { ads ->
                    if (selectedTab == 2) {
                        repository.setBackgroundPlay(false)
                        requireActivity().sendBroadcast(Intent("com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY"))
                    }
                    // Records the session with the tap time, then hands the player the whole
                    // current list plus the index; tapping position 3 of 5 opens that item with
                    // its neighbours queued.
                    repository.setPlaySession(video, System.currentTimeMillis())
                    ads.onVideoClick(requireContext(), video)
                    ads.openPlayer(
                        requireContext(),
                        PlayerIntents.Builder()
                            .setVideoList(adapter.currentList)
                            .setIndex(position)
                            .build()
                    )
                }
            }

            // The item and position are ignored; every more-click opens the recent detail screen.
            override fun onMoreClick(view: View, video: VideoItem, position: Int) {
                pauseChildren()
                RecentDetailActivity.start(requireContext())
            }
        })
        listViewModel.resultsSource.observe(viewLifecycleOwner) { videos ->
            updateRecentList(videos)
        }
        binding.recentClear.setOnClickListener { view ->
            showClearDialog(view)
        }
    }

    /**
     * An empty list hides the title, the clear button and the strip together. With five or more
     * items only the first is marked checked; with four or fewer, none is.
     */
    private fun updateRecentList(list: List<VideoItem>) {
        binding.recentTitle.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        binding.recentClear.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        binding.recentList.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        if (list.size >= 5) {
            for (item in list.drop(1)) {
                item.checked = false
            }
            // The flags are set on the item objects themselves before submitList, so the adapter
            // binds with them already set.
            list.firstOrNull()?.checked = true
        } else {
            for (item in list) {
                item.checked = false
            }
        }
        for (item in list) {
            println("last_item:${item.getTitle()}")
        }
        adapter.submitList(list)
    }

    /**
     * Children are paused before the dialog opens; only OK calls clearPending, and both buttons
     * dismiss.
     */
    private fun showClearDialog(view: View) {
        pauseChildren()
        AlertDialog.Builder(requireContext())
            .setMessage(StringRes.clearRecentMessage)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                listViewModel.clearPending()
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun resetTabs() {
    }

    /**
     * Toggles the stored view type: 0 becomes 1 with the list icon, and 1 becomes 0 with the grid
     * icon. This matches the mapping in loadLayoutState, and any other stored value changes
     * nothing.
     */
    private fun applyViewMode() {
        lifecycleScope.launch(Dispatchers.IO) {
            val viewType = listViewModel.loadViewType()
            if (viewType == 0) {
                listViewModel.setLoading(true)
                listViewModel.setViewType(1)
                // Storage work stays on IO, and the top bar is touched only after switching to
                // Main.
                withContext(Dispatchers.Main) {
                    binding.topBar.setLayoutImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableRes.layoutList))
                }
            } else if (viewType == 1) {
                listViewModel.setLoading(true)
                listViewModel.setViewType(0)
                withContext(Dispatchers.Main) {
                    binding.topBar.setLayoutImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableRes.layoutGrid))
                }
            }
        }
    }

    /**
     * Both stored values are read on IO and then applied on Main. Show function 0 puts the bar in
     * video mode and 1 takes it out; unknown values leave the bar as it is.
     */
    private fun loadLayoutState() {
        lifecycleScope.launch(Dispatchers.IO) {
            val viewType = listViewModel.loadViewType()
            val tab = listViewModel.loadShowFunction()
            withContext(Dispatchers.Main) {
                when (viewType) {
                    0 -> binding.topBar.setLayoutImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableRes.layoutGrid))
                    1 -> binding.topBar.setLayoutImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableRes.layoutList))
                }
                when (tab) {
                    0 -> binding.topBar.applyVideoMode(true)
                    1 -> binding.topBar.applyVideoMode(false)
                }
            }
        }
    }

    private fun loadSortedState() {
        // While search text is set, the folder tab counts as 0; for example, text "a" on tab 1
        // loads the sort with both flags false.
        val index = if (searchText.length > 0 && selectedTab == 1) 0 else selectedTab
        lifecycleScope.launch(Dispatchers.IO) {
            val sort = listViewModel.loadSortOrder(index == 1, index == 3)
            withContext(Dispatchers.Main) {
                // The stored sort is "column-ascending"; "size-true" gives the ascending size
                // icon. Any string that does not split into exactly two parts falls back to
                // descending date_modified.
                val split = sort.split("-")
                if (split.size == 2) {
                    applySortIcon(split[0], split[1].toBoolean())
                } else {
                    applySortIcon("date_modified", false)
                }
            }
        }
    }

    private fun loadRecentItems() {
        listViewModel.loadFolders()
    }

    /**
     * Both name columns share one icon pair, and an unrecognised column leaves the current sort
     * icon unchanged.
     */
    private fun applySortIcon(sort: String, asc: Boolean) {
        when (sort) {
            "duration" -> binding.topBar.setSortImageDrawable(
                ContextCompat.getDrawable(requireContext(), if (asc) DrawableRes.durationAsc else DrawableRes.durationDesc)
            )
            "date_modified" -> binding.topBar.setSortImageDrawable(
                ContextCompat.getDrawable(requireContext(), if (asc) DrawableRes.dateAsc else DrawableRes.dateDesc)
            )
            "size" -> binding.topBar.setSortImageDrawable(
                ContextCompat.getDrawable(requireContext(), if (asc) DrawableRes.sizeAsc else DrawableRes.sizeDesc)
            )
            "video_count" -> binding.topBar.setSortImageDrawable(
                ContextCompat.getDrawable(requireContext(), if (asc) DrawableRes.countAsc else DrawableRes.countDesc)
            )
            "folder_name", "display_name" -> binding.topBar.setSortImageDrawable(
                ContextCompat.getDrawable(requireContext(), if (asc) DrawableRes.nameAsc else DrawableRes.nameDesc)
            )
        }
    }

    fun resetTabState() {
        resetTabs()
    }

    // True only when media access is limited to the user-selected items.
    fun hasMediaPermission(): Boolean {
        // A fragment without a context reports false.
        val context = context ?: return false
        val isAtLeastTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        // On API 33 and later, a full image or video grant returns false first, so a lone
        // READ_MEDIA_VISUAL_USER_SELECTED grant on API 34 is what yields true.
        if (isAtLeastTiramisu &&
            (ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED)) {
            return false
        }
        val isAtLeastUpsideDown = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        if (isAtLeastUpsideDown && ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
        return false
    }

    /**
     * Each page is found through getPage and cast; a page of another class is passed over without
     * error.
     */
    fun pauseChildren() {
        val fragment = pagerAdapter?.getPage(0) as? VideoListFragment
        fragment?.finishActionMode()
        val fragment2 = pagerAdapter?.getPage(1) as? FolderListFragment
        fragment2?.pause()
    }

    fun onSearchCancelled() {
    }

    /**
     * The search screen opens only from the interstitial's callback, so with no ad manager nothing
     * opens.
     */
    fun openSearchWithAd() {
        adManager?.showInterstitial(requireActivity()) {
            ToggleSearchActivity.start(requireContext())
        }
    }

    /**
     * The method is chosen by selectedTab, but the page by the pager's current item: tab 0 calls
     * selectAllVideos and tab 1 calls refresh.
     */
    fun refreshCurrentTab() {
        val adapter = pagerAdapter ?: return
        if (selectedTab == 0) {
            (adapter.getPage(binding.pager.currentItem) as? VideoListFragment)?.selectAllVideos()
        } else if (selectedTab == 1) {
            (adapter.getPage(binding.pager.currentItem) as? FolderListFragment)?.refresh()
        }
    }

    private fun showSortDialog() {
        // Same index rule as loadSortedState, so the dialog opens with the sort the icon shows:
        // index 1 (the folder page) uses folderSort, any other uses videoSort, as saveSortOrder below.
        val index = if (searchText.length > 0 && selectedTab == 1) 0 else selectedTab
        val sort = if (index == 1) folderSort else videoSort
        FileOperationDialogs.show(parentFragmentManager, index, sort.first, sort.second, object : SortCallback {
            override fun onSortSelected(result: Pair<String, Boolean>) {
                // Saves with the same index flags that loadSortedState reads, and shows the new
                // icon right away instead of waiting for a reload.
                listViewModel.setLoading(true)
                listViewModel.saveSortOrder(result.first, result.second, index == 1, index == 3)
                applySortIcon(result.first, result.second)
            }
        })
    }

    override fun onRefresh() {
    }

    /**
     * With READ_MEDIA_VIDEO already granted, this goes straight to requestPermissions. When no
     * rationale is due, a PermissionDialog offers the system request or settings; otherwise the
     * system request is launched directly.
     */
    fun checkMediaPermission() {
        val activity = activity ?: return
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED) {
            requestPermissions()
            return
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_MEDIA_VIDEO")) {
            val dialog = PermissionDialog(activity)
            dialog.setListener(object : PermissionDialog.Listener {
                override fun onConfirm() {
                    permissionLauncher.launch(StoragePermissionChecker.getMediaPermissions())
                }

                override fun onCancel() {
                }

                override fun onOpenSettings() {
                    openAppSettings()
                }
            })
            dialog.show()
        } else {
            permissionLauncher.launch(StoragePermissionChecker.getMediaPermissions())
        }
    }

    /**
     * Shares a fresh copy of getSortOptions, and does nothing when that list is empty.
     */
    fun shareSelectedVideos() {
        if (listViewModel.getSortOptions().isNotEmpty()) {
            val list = mutableListOf<VideoItem>()
            list.addAll(listViewModel.getSortOptions())
            ShareHelper.share(requireContext(), list)
        }
    }

    private fun createVideoViewModel(): DeviceViewModel =
        ViewModelProvider(requireActivity(), app.factory.ViewModelFactory(requireActivity().application))[viewModelKey, DeviceViewModel::class.java]

    private fun createListViewModel(): GalleryViewModel =
        ViewModelProvider(requireActivity(), app.gallery.ViewModelFactory(requireActivity().application))[GalleryViewModel::class.java]

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needed so the back, home and search items reach onOptionsItemSelected.
        setHasOptionsMenu(true)
        binding = ToggleBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the top bar's listener once the view is gone, since topBarListener calls back into
        // this fragment.
        binding.topBar.clearListener()
    }

    /**
     * The sort observers sit inside the getBool observer, so every getBool emission adds another
     * pair. Until the first emission, folderSort and videoSort keep their defaults.
     */
    fun observeViewModels() {
        videoViewModel.getRefreshEvents().observe(getViewLifecycleOwner(), { })
        listViewModel.getBool().observe(getViewLifecycleOwner(), {
            listViewModel.folderSortLiveData.observe(viewLifecycleOwner) { result ->
                folderSort = result
            }
            listViewModel.videoSortLiveData.observe(viewLifecycleOwner) { result ->
                videoSort = result
            }
        })
        listViewModel.getIntLive().observe(viewLifecycleOwner) { result ->
            updateTopBar(result)
        }
    }

    /**
     * A true first value shows the search bar titled with the second value; a false one hides the
     * bar and leaves the title unchanged.
     */
    private fun updateTopBar(value: Pair<Boolean, String>) {
        if (value.first) {
            binding.topBar.showSearchBar()
            binding.topBar.setTitle(value.second)
        } else {
            binding.topBar.hideSearchBar()
        }
    }

    /**
     * The banner shows exactly when hasMediaPermission reports limited access, and its button runs
     * checkMediaPermission.
     */
    private fun updatePermissionBanner() {
        if (hasMediaPermission()) {
            binding.limitedBanner.visibility = View.VISIBLE
        } else {
            binding.limitedBanner.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            // Home and the back action both route to the activity's back handling.
            android.R.id.home, IdRes.actionBack -> {
                goBack()
                true
            }
            IdRes.actionSearch -> {
                openSearchWithAd()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Runs on every resume, including a return from settings or the player, so the icons, the
     * recent list and the banner catch up with changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        loadLayoutState()
        loadSortedState()
        loadRecentItems()
        updatePermissionBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before pagerAdapter is assigned; the storage callback's pauseChildren does
        // nothing while the adapter is null.
        requestPermissions()
        pagerAdapter = TogglePagerAdapter(requireActivity())
        binding.pager.adapter = pagerAdapter
        // Swiping is off, so pages change only when the code sets currentItem. A limit of 2 keeps
        // both pages alive.
        binding.pager.isUserInputEnabled = false
        binding.pager.offscreenPageLimit = 2
        binding.topBar.setListener(topBarListener)
        binding.refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(requireContext().resources, ColorResources.primary, null))
        binding.refreshLayout.setOnRefreshListener(this)
        // Pull-to-refresh stays off until the host calls setRefreshEnabled(true).
        binding.refreshLayout.setEnabled(false)
        listViewModel.setLoading(true)
        activity?.let { act ->
            adManager?.loadBanner(act, binding.bannerContainer)
        }
        binding.recentHeader.outlineProvider = null
        binding.recentHeader.clipToOutline = false
        binding.limitedButton.setOnClickListener { checkMediaPermission() }
    }

    /**
     * The two mode clicks differ only in the tab they choose: select mode picks 0 and normal mode
     * picks 1. Each stores the tab through setShowFunction, which loadLayoutState later reads back
     * to set the bar's video mode.
     */
    private val topBarListener = object : TopBarView.Listener {
        override fun onBackClick() {
            onSearchCancelled()
        }
        override fun onSearchClick() = openSearchWithAd()
        fun onRefreshClick() = refreshCurrentTab()
        override fun onLayoutClick() {
            pauseChildren()
            applyViewMode()
        }
        fun onShareClick() = shareSelectedVideos()
        override fun onSortClick() {
            pauseChildren()
            showSortDialog()
        }
        override fun onSelectModeClick() {
            pauseChildren()
            resetTabState()
            selectedTab = 0
            listViewModel.setShowFunction(selectedTab)
            binding.pager.currentItem = 0
            loadSortedState()
            requireActivity().invalidateOptionsMenu()
        }
        override fun onNormalModeClick() {
            pauseChildren()
            resetTabState()
            selectedTab = 1
            listViewModel.setShowFunction(selectedTab)
            binding.pager.currentItem = 1
            loadSortedState()
            requireActivity().invalidateOptionsMenu()
        }
        fun onTabStateReset() = resetTabState()
        override fun onCancel() = resetTabState()
    }

    /**
     * Calls the interface default first, then enables or disables the swipe layout.
     */
    override fun setRefreshEnabled(isEnabled: Boolean) {
        super.setRefreshEnabled(isEnabled)
        binding.refreshLayout.setEnabled(isEnabled)
    }

    override fun onKeywordChanged(keyword: String) {
        super.onKeywordChanged(keyword)
    }

    inner class TogglePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        /**
         * Fixed at two pages in order: position 0 is the video list and position 1 is the folder
         * list.
         */
        private val fragments = mutableListOf<Fragment>()

        init {
            fragments.clear()
            fragments.add(VideoListFragment.newInstance())
            fragments.add(FolderListFragment.newInstance())
        }
        /**
         * The same two instances are handed back on every call; positions outside 0..1 throw.
         * Restored pages are other instances, so getPage looks the live page up by the adapter's
         * "f<id>" tag, passing over the player pager's pages of the same tag.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
        /**
         * After recreation, position 1 returns the restored FolderListFragment found under its
         * tag. When that tag holds a fragment of another class, the instance held in the list is
         * returned.
         */
        fun getPage(position: Int): Fragment =
            requireActivity().supportFragmentManager.findFragmentByTag("f${getItemId(position)}")
                ?.takeIf { it.javaClass == fragments[position].javaClass } ?: fragments[position]
        override fun getItemCount() = fragments.size
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is created.
     * Only a cancelled result is checked: a granted permission reruns requestPermissions, and
     * otherwise setBool(false) is called.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            activity?.let { activity ->
                if (StoragePermissionChecker.hasMediaPermission(activity)) {
                    requestPermissions()
                } else {
                    listViewModel.setBool(false)
                }
            }
        }
    }

    /**
     * Runs whatever was granted: the banner is refreshed and requestPermissions runs again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        updatePermissionBanner()
        requestPermissions()
    }
}
