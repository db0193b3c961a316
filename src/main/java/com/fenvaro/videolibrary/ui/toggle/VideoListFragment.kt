/*
 * Shows the device's videos as a list or a grid and lets the user play, multi-select, delete,
 * move, rename, share, cast and export them. onCreate reads the search key, the function type and
 * an optional player config from the arguments. onViewCreated then sets up the title, action bar,
 * back handling, empty view, RecyclerView and SelectionTracker. observeViewModels runs last
 * because its observers write into the adapter and tracker. Two activity-scoped view models hold
 * the shared state: the video store, and the selected, moved and rename-target videos that must
 * survive a system consent dialog. Results of those dialogs come back through intent-sender
 * launchers, which update the store, the player queue and the operation record.
 */
package com.fenvaro.videolibrary.ui.toggle

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.DialogInterface
import android.content.IntentSender
import android.net.Uri
import androidx.lifecycle.Observer
import files.FileOperation
import kotlin.jvm.internal.FunctionAdapter
import media.MediaItem
import progress.Callback
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.OvershootItemAnimator
import app.ui.util2.StoragePermissionChecker
import com.fenvaro.video.videoplayercore.service.AudioPlayService
import com.fenvaro.videolibrary.ui.OnUpdateUIListener
import com.google.android.material.transition.MaterialFadeThrough
import databinding.VideoListBinding
import decoration.SpacingItemDecoration
import dialogs.FileOperationCallback
import dialogs.FileOperationDialogs
import dialogs.MessageDialog
import app.video.SafUtils
import app.video.VideoFileUtils
import media.MediaItem as FileBean
import app.operation.OperationListener
import filecallback.ProgressListener
import media.MediaType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import F8.AdManager as VideoLibraryCallback
import F8.AdManager2
import app.media.model.VideoItem
import app.video.options.VideoOptionsDialog
import permission.PermissionHelper
import player.MediaPlayerController
import playback.playbackDataStore
import play.VideoPlayArgs as VideoConfigBean
import resources.ColorResources
import resources.DimenResources
import resources.DrawableRes
import resources.IdRes
import resources.MenuResources
import resources.StringRes
import app.platform.ActivityResultHelper
import app.res3.CastLauncher
import app.factory.DeviceViewModel
import app.factory.ViewModelFactory as DeviceViewModelFactory
import util.LaunchSource
import util.MenuUtils
import util.OperationBuilder
import util.SelectionUtils
import util.SortPrefs
import app.gallery.GalleryViewModel
import app.gallery.ViewModelFactory

/**
 * Many members are lateinit: the binding, the adapter, both view models and the tracker. They
 * exist only after onCreateView and onViewCreated have run. Any handler or callback that reaches
 * them earlier throws UninitializedPropertyAccessException.
 */
class VideoListFragment : Fragment() {
    /**
     * Comes from the "key" argument. A non-empty value switches observeViewModels from the recent
     * list to a search source. Type 1 turns it into the title through File.nameWithoutExtension.
     * It is also the key of the store view model.
     */
    private var searchKey = ""
    /**
     * Comes from the "function" argument. The code distinguishes 1, 2 and 3 and treats any other
     * value like 0. Many calls pass functionType != 2 as a flag to SelectionUtils, so type 2 lists
     * are grouped, counted and filtered differently.
     */
    private var functionType = 0
    /**
     * Created in setupRecyclerView. Its currentList is the source for selection counts, play lists
     * and operation snapshots.
     */
    private lateinit var mVideoAdapter: MusicFragmentBase
    /**
     * Obtained with searchKey as the ViewModelProvider key, so fragments in the same activity with
     * different keys get separate store instances.
     */
    private lateinit var mVideoStoreViewModel: DeviceViewModel
    /**
     * Optional player settings from the arguments. onItemClick copies their style and flags into
     * each new play request.
     */
    private var videoConfig: VideoConfigBean? = null
    private var actionMode: ActionMode? = null
    private var homeAsUpEnabled = false
    /**
     * Pairs a sort column with a boolean and starts as ("date_modified", false).
     * onSortSettingChanged replaces it from videoSortLiveData. It is handed to the sort dialog and
     * to every search request.
     */
    private var sortSetting = Pair("date_modified", false)
    private lateinit var mVideoLibraryViewModel: GalleryViewModel
    private lateinit var mBinding: VideoListBinding
    /**
     * Uses the VideoItem objects themselves as selection keys, stored as Parcelables. The observer
     * in setupRecyclerView turns its changes into the action mode.
     */
    private lateinit var mVideoTracker: SelectionTracker<VideoItem>
    private var actionModeCallback: ActionModeCallback = ActionModeCallback()
    private val itemClickListener: ItemClickListener = ItemClickListener()
    /**
     * Restored from saved state in onCreate and replaced by RenameActionListener on a successful
     * rename. onSaveInstanceState writes it back out.
     */
    private var fileBeans: MutableList<FileBean> = ArrayList()

    /**
     * Activity-result launchers must be registered while the fragment is being created. These are
     * fields for that reason: registering after the fragment reaches STARTED throws
     * IllegalStateException.
     */
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onDetailResult(result) }
    /**
     * Launched when a rename needs the user's consent. A RESULT_OK reply retries renameVideo with
     * the target stored in the library view model.
     */
    private val renameLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult -> onRenameResult(result) }
    /**
     * Built from this fragment and passed to CastLauncher when the user chooses cast.
     */
    private var adHelper = ActivityResultHelper.create(
        this
    )
    /**
     * May be null when the provider is absent. Each use in this class is null-safe. Without a
     * provider, playing, item deletes, moves and encryption access do nothing, search stays
     * allowed and isLocked reads false.
     */
    private val fileManager: VideoLibraryCallback? = AdManager2.getProvider()?.getAdManager()
    /**
     * Carries the system delete consent request. Its result reaches onDeleteResult.
     */
    private val deleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult -> onDeleteResult(result) }
    /**
     * Carries the system move consent request. Its result reaches onMoveResult.
     */
    private val moveLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult -> onMoveResult(result) }
    /**
     * Main-looper handler created in onCreate and cleared in onDestroyView. Every post goes
     * through handler?, so a null handler silently skips the scroll.
     */
    private var handler: Handler? = null
    /**
     * One shared instance, so removeCallbacks can cancel a pending scroll before a new one is
     * posted. The result is at most one queued scroll at a time.
     */
    private val scrollToTopRunnable = Runnable { postScrollToTop(this) }

    /**
     * Only request code 12110 is forwarded, with the data intent, to SafUtils. The result code is
     * not passed on, and every other request code is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12110) {
            SafUtils.handleActivityResult(this, requestCode, data)
        }
    }


    /**
     * Sets up the handler and the fade-through transitions, then reads the arguments that
     * newInstance wrote.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        reenterTransition = MaterialFadeThrough()
        // Arguments are absent only if the fragment was built without newInstance. The defaults
        // then stay: an empty key, type 0 and no config.
        val bundle = arguments
        if (bundle != null) {
            searchKey = bundle.getString("key", "")
            functionType = bundle.getInt("function", 0)
            videoConfig = bundle.getParcelable("video_config_bean")
        }
        // The saved list is read inside a coroutine on Dispatchers.IO. fileBeans is therefore
        // replaced some time after onCreate returns, not before it.
        lifecycleScope.launch(Dispatchers.IO) {
            val savedFileBeans = savedInstanceState?.getParcelableArrayList<FileBean>("mFileBeans")
            if (savedFileBeans != null) {
                fileBeans = savedFileBeans
            }
        }
    }

    private fun updateVideos(videos: List<VideoItem>) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, as the fragment manager adds the returned
        // root itself.
        mBinding = VideoListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Cancels a queued scroll before the view goes away, so the runnable never reaches the
     * destroyed binding. Dropping the handler makes later schedule calls skip posting.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler?.removeCallbacks(scrollToTopRunnable)
        handler = null
    }

    /**
     * Stores the position, video and title in the library view model before anything else.
     * onRenameResult can then retry with the same values after a consent dialog. A null video
     * stops there, with the stored values kept.
     */
    private fun renameVideo(video: VideoItem?, name: String?, position: Int) {
        mVideoLibraryViewModel.currentPosition = position
        mVideoLibraryViewModel.currentVideo = video
        mVideoLibraryViewModel.currentTitle = name ?: ""
        if (video == null) {
            return
        }
        // Write-restricted paths are renamed through SafUtils. All others go through
        // VideoFileUtils on a background coroutine.
        if (SafUtils.isWriteRestricted(video.path)) {
            val file = File(video.folderPath, video.fileName)
            // The extension is kept from the video. For example, name "trip" with extension "mp4"
            // gives "trip.mp4", placed in the same folder.
            val newName = name + "." + video.extension
            if (SafUtils.renameFile(
                    requireContext(), file.path, newName
                )
            ) {
                // On success the store, the player controller and the operation record (type 1)
                // are all updated. The list and any playing queue then show the new name.
                mVideoStoreViewModel.renameVideo(video, name)
                val applicationContext =
                    requireActivity().applicationContext

                MediaPlayerController.get(applicationContext)
                    .renameVideo(
                        video, name
                    )
                buildOperationList(1, mutableListOf(video))
                Toast.makeText(
                    requireContext(), StringRes.renameSuccess, Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    requireContext(), StringRes.renameFailed, Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Other files are renamed off the main thread through VideoFileUtils. The result
            // callback updates the store, the player and the operation list on success, and a
            // toast reports the outcome either way.
            MainScope().launch(Dispatchers.IO) {
                // Receives the id, folder, new name, old title and extension. Its callback reports
                // a nullable Boolean; only true counts as success, so null is treated as failure.
                VideoFileUtils.renameVideo(
                    requireContext(),
                    MediaType.VIDEO,
                    video.id,
                    video.folderPath,
                    name,
                    video.title,
                    video.extension
                ) { success: Boolean? ->
                    MainScope().launch(Dispatchers.Main) {
                        // The callback switches back to Dispatchers.Main before touching the view
                        // models and showing toasts.
                        if (success == true) {
                            mVideoStoreViewModel.renameVideo(video, name)
                            MediaPlayerController.get(requireActivity().applicationContext)
                                .renameVideo(
                                    video, name
                                )
                            buildOperationList(1, mutableListOf(video))
                            Toast.makeText(
                                requireContext(), StringRes.renameSuccess, Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                requireContext(), StringRes.renameFailed, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the type already matches. The scroll-to-top flag is set first, so the
     * regrouped list opens at the top. The layout manager itself is swapped in onViewTypeChanged,
     * which observes folderLiveData.
     */
    fun switchToView(type: Int) {
        if (viewType != type) {
            mVideoLibraryViewModel.setScrollToTop(true)
            mVideoLibraryViewModel.setViewType(type)
        }
    }


    /**
     * Read from the adapter, so it reflects what onViewTypeChanged last applied. switchToListView
     * uses 0 and switchToGridView uses 1.
     */
    val viewType: Int
        get() = mVideoAdapter.viewType

    /**
     * On show, the video title is restored on the activity and the parent when they implement
     * OnUpdateUIListener. On hide, the up button is turned off again, but only if setupActionBar
     * turned it on for type 1 or 2. The host's own setting is kept.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (activity != null && requireActivity() is OnUpdateUIListener) {
                (requireActivity() as OnUpdateUIListener).setTitle(
                    getString(
                        StringRes.videoTitle
                    )
                )
            }
            if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
                (requireParentFragment() as OnUpdateUIListener).setTitle(
                    getString(
                        StringRes.videoTitle
                    )
                )
            }
        } else {
            val mActivity: AppCompatActivity? = if (activity is AppCompatActivity) {
                activity as AppCompatActivity
            } else {
                null
            }
            val actionBar = mActivity?.supportActionBar
            if (actionBar != null) {
                val showHomeAsUp = functionType == 1 || functionType == 2
                if (!homeAsUpEnabled && showHomeAsUp) {
                    actionBar.setHomeButtonEnabled(false)
                    actionBar.setDisplayHomeAsUpEnabled(false)
                }
            }
        }
    }

    /**
     * Each known id is routed to its handler. The return value is always the superclass result, so
     * this method never reports the item as consumed by itself.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> handleBack()
            IdRes.actionSearch -> openSearch()
            IdRes.actionSelectAll -> selectAllVideos()
            IdRes.actionSortDefault -> setSortByDefault()
            IdRes.actionSortLoad -> loadSortedVideos()
            IdRes.actionSortDialog -> openSortDialog()
            IdRes.actionList -> switchToListView()
            IdRes.actionGrid -> switchToGridView()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the dialog preset with the current column and direction. The chosen pair goes to
     * handleSortResult, which saves it.
     */
    fun openSortDialog() {
        FileOperationDialogs.showSortDialog(
            parentFragmentManager,
            0,
            sortSetting.first,
            sortSetting.second,
            object : FileOperationCallback<Pair<String, Boolean>> {
                override fun onResult(result: Pair<String, Boolean>) {
                    handleSortResult(result)
                }
            }
        )
    }

    /**
     * Without media permission, nothing is loaded. Otherwise the current order and path are read
     * once from SortPrefs with first(), off the main thread, and the result is handed to
     * showSortedVideos on Main.
     */
    fun loadSortedVideos() {
        val context = requireContext()
        if (!StoragePermissionChecker.hasMediaPermission(
                context
            )
        ) {
            requireActivity()
            return
        }
        MainScope().launch(Dispatchers.IO) {
            val order = SortPrefs.orderFlow(requireContext()).first()
            val path = SortPrefs.pathFlow(requireContext()).first()
            withContext(Dispatchers.Main) { showSortedVideos(path, order) }
        }
    }

    private fun showSortedVideos(path: String?, order: Int) {}

    /**
     * Sets index 1 on the library view model.
     */
    private fun setSortByDefault() {
        mVideoLibraryViewModel.setIndex(1)
    }

    fun switchToGridView() {
        switchToView(1)
    }

    fun switchToListView() {
        switchToView(0)
    }

    /**
     * Callers here pass 0 after deletes, 1 after renames, 2 after moves and 3 from
     * onRenamedResult. The affected videos and a filtered snapshot of the adapter's current list
     * are copied into new ArrayLists before OperationBuilder sees them. Callers here ignore the
     * returned list.
     */
    private fun buildOperationList(
        type: Int, operateList: List<VideoItem>, fileBeans: List<FileBean> = ArrayList()
    ): List<*>? {
        val operateList1 = ArrayList<VideoItem>()
        operateList1.addAll(operateList)
        val snapshot = ArrayList<VideoItem>()
        // The same functionType != 2 flag is used here as in the selection code, so the snapshot
        // holds the same items that selection counts.
        snapshot.addAll(SelectionUtils.filterList(mVideoAdapter.currentList, functionType != 2))
        val result = OperationBuilder.build(
            requireContext(),
            type,
            operateList1,
            snapshot,
            fileBeans
        )
        return result
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val context: Context = requireContext()

        // The list/grid item is updated from the adapter's current view type each time the menu is
        // prepared.
        MenuUtils.updateViewTypeMenu(menu, context, viewType)
        val search = menu.findItem(IdRes.actionSearch)
        // Search shows only on the plain type 0 screen, and only when the provider allows it; with
        // no provider, it is allowed.
        search?.setVisible(functionType == 0 && canShowSearch())
        val sort = menu.findItem(IdRes.actionSortDefault)
        sort?.setTitle(getString(StringRes.sortDefault))
        val sortMenu = menu.findItem(IdRes.actionSortDefault)
        // The default-sort item shows only for type 0 when the provider does not report a lock.
        // The load item shows on every type except 3.
        sortMenu?.setVisible(functionType == 0 && !isLocked && functionType != 3)
        val type = menu.findItem(IdRes.actionSortLoad)
        type?.setVisible(functionType != 3)
    }

    /**
     * Colours the whole title, from index 0 to its length, with SPAN_EXCLUSIVE_EXCLUSIVE. A null
     * action mode is ignored.
     */
    private fun updateActionModeTitle(title: String, actionMode: ActionMode?) {
        val spannableString = SpannableString(title)
        spannableString.setSpan(
            ForegroundColorSpan(
                resources.getColor(ColorResources.actionModeTitle)
            ), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        actionMode?.title = spannableString
    }

    /**
     * Returns before doing anything when there is no provider. Otherwise it records a play session
     * stamped with the current time, updates favourites and marks the video as last played. It
     * then starts the player with the filtered list and the mapped position.
     */
    private fun openVideo(video: VideoItem, position: Int) {
        val manager = fileManager ?: return
        manager.onVideoClick(requireContext(), video)
        val applicationContext =
            requireContext().applicationContext
        val playerController = MediaPlayerController.get(applicationContext)
        playerController.setPlaySession(
            video, System.currentTimeMillis()
        )
        playerController.updateFavorite(video)
        mVideoAdapter.setLastPlayedId(video.id)
        val context = requireContext()
        val configBean = VideoConfigBean.Builder()
        val list = mVideoAdapter.currentList
        // Here filterList and videoPosition are called without the flag onItemClick passes to
        // filterList; the position is still mapped through SelectionUtils, because the adapter
        // list and the play list differ.
        manager.startPlayer(
            context,
            configBean.setVideos(SelectionUtils.filterList(list))
                .setPosition(SelectionUtils.videoPosition(position, this.functionType != 2))
                .build()
        )
    }

    /**
     * Finishing triggers ActionModeCallback.onDestroyActionMode, which clears the selection and
     * resets the adapter mode.
     */
    fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * Runtime permission results are forwarded to PermissionHelper together with this fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handleResult(
            this, requestCode, grantResults
        )
    }

    /**
     * Stores the new key and reruns the encrypted search with the current sort. It then observes
     * the results for the life of the view.
     */
    fun search(searchKey: String) {
        this.searchKey = searchKey
        mVideoStoreViewModel.searchEncrypted(this.searchKey, sortSetting, (functionType == 3))
        mVideoStoreViewModel.getEncryptedVideos().observe(viewLifecycleOwner) { fileBeans: List<VideoItem> -> onSearchResultsChanged(fileBeans) }
    }

    /**
     * An empty key clears the list whatever the results hold. Otherwise, the "no results" text
     * shows only when the list is empty, and the key is handed to the adapter.
     */
    private fun onSearchResultsChanged(fileBeans: List<VideoItem>) {
        mBinding.layoutEmpty.root.visibility = View.GONE
        if (searchKey.isEmpty()) {
            mVideoAdapter.submitList(ArrayList())
        } else {
            mBinding.tvSearchEmpty.visibility = if (fileBeans.isEmpty()) View.VISIBLE else View.GONE
            mVideoAdapter.submitList(SelectionUtils.groupList(fileBeans, functionType != 2))
            mVideoAdapter.setSearchKey(searchKey)
        }
    }

    /**
     * Defaults to true when there is no provider.
     */
    private fun canShowSearch(): Boolean {
        val manager = fileManager
        return manager?.isSearchEnabled() ?: true
    }

    /**
     * Must run before observeViewModels, because those observers submit lists to mVideoAdapter and
     * call methods on it.
     */
    private fun setupRecyclerView() {
        val recyclerView = mBinding.rvVideo
        recyclerView.setHasFixedSize(true)
        val context = requireContext()
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                context, DimenResources.itemSpacing
            )
        )
        recyclerView.itemAnimator =
            OvershootItemAnimator(OvershootInterpolator(1.0f))
        mVideoAdapter = MusicFragmentBase(requireContext())
        // Always starts as a two-column grid. onViewTypeChanged swaps in a linear manager when
        // type 0 is published.
        val layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // With two spans, a row whose view type is 2 or 3 returns 2 and fills the width.
                // Other rows return 1, so ordinary items sit two per row.
                override fun getSpanSize(position: Int): Int {
                    // Header and footer rows take the whole row
                    if (mVideoAdapter.getItemViewType(
                            position
                        ) == 2 || mVideoAdapter.getItemViewType(
                            position
                        ) == 3
                    ) {
                        return 2
                    }
                    return 1
                }
            }
        recyclerView.adapter = mVideoAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any change of scroll state clears the scroll-to-top flag. Once the user has
            // scrolled, later list updates do not jump back to the top.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mVideoLibraryViewModel.setScrollToTop(false)
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Pull-to-refresh is allowed only outside select mode and when the list cannot scroll
            // further up (direction -1), that is, when it sits at the top.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (activity != null && requireActivity() is OnUpdateUIListener) {
                    (requireActivity() as OnUpdateUIListener).setRefreshEnabled(
                        !inSelectMode && !recyclerView.canScrollVertically(
                            -1
                        )
                    )
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        recyclerView.layoutManager = layoutManager
        // TAG is the selection id. The key provider and the details lookup come from the adapter
        // types. Parcelable storage lets the selection of VideoItem keys be saved with the
        // instance state.
        val tracker = SelectionTracker.Builder(
            TAG,
            mBinding.rvVideo,
            MusicFragmentBase.Wrapper(mVideoAdapter),
            MusicFragmentBase.Items(mBinding.rvVideo),
            StorageStrategy.createParcelableStorage(VideoItem::class.java)
        )
            .withSelectionPredicate(object : SelectionTracker.SelectionPredicate<VideoItem>() {
                override fun canSetStateForKey(key: VideoItem, nextState: Boolean): Boolean = true

                override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean = true

                override fun canSelectMultiple(): Boolean = true
            })
            .build()
        // The observer drives three states. A non-empty selection opens the action mode if needed
        // and sets select_mode. An empty selection with no action mode returns the adapter to
        // no_select_mode. An empty selection with the mode still open keeps the bar and sets
        // un_select_mode.
        tracker.addObserver(object : SelectionTracker.SelectionObserver<VideoItem>() {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                // The total is derived from the adapter's item count through countVideos with the
                // same flag. For example, 3 of 10 selectable items gives the title "3/10", and
                // select-all shows as checked only at "10/10".
                val count = SelectionUtils.countVideos(
                    mVideoAdapter.itemCount, functionType != 2
                )
                val selectCount = mVideoTracker.selection.size()
                if (!mVideoTracker.selection.isEmpty) {
                    if (actionMode == null) {
                        // Started once per selection run. The cast assumes the host is an
                        // AppCompatActivity; any other host throws ClassCastException.
                        actionMode = (requireActivity() as AppCompatActivity).startSupportActionMode(
                            actionModeCallback
                        )
                    }
                    actionMode?.menu?.let {
                        MenuUtils.updateSelectAll(
                            it,
                            requireContext(),
                            selectCount == count
                        )
                    }
                    updateActionModeTitle("$selectCount/$count", actionMode)
                    if (mVideoAdapter.getMode() == "no_select_mode" || mVideoAdapter.getMode() == "un_select_mode") {
                        mVideoAdapter.setMode("select_mode")
                    }
                } else if (actionMode == null) {
                    if (mVideoAdapter.getMode() == "select_mode") {
                        mVideoAdapter.setMode("no_select_mode")
                    }
                } else {
                    // An empty selection while the bar is still up keeps the bar open, showing
                    // "0/10" for example. This happens after select-all toggles everything off.
                    actionMode?.menu?.let {
                        MenuUtils.updateSelectAll(
                            it,
                            requireContext(),
                            selectCount == count
                        )
                    }
                    updateActionModeTitle("$selectCount/$count", actionMode)
                    if (mVideoAdapter.getMode() == "select_mode") {
                        mVideoAdapter.setMode("un_select_mode")
                    }
                }
            }
        })
        // The observer reads mVideoTracker rather than the local value. The field must therefore
        // be set before any selection change can reach it, and the adapter only gets the tracker
        // after that.
        mVideoTracker = tracker
        mVideoAdapter.setVideoTracker(mVideoTracker)
        mVideoAdapter.setItemClickListener(itemClickListener)
    }

    /**
     * Records whether the host bar already shows the up arrow, which needs both the
     * DISPLAY_HOME_AS_UP and DISPLAY_SHOW_HOME bits. For example, displayOptions holding only
     * DISPLAY_HOME_AS_UP gives false. The fragment then turns the arrow on for types 1 and 2 and
     * off for the others.
     */
    private fun setupActionBar() {
        val mActivity: AppCompatActivity? = if (activity is AppCompatActivity) {
            activity as AppCompatActivity
        } else {
            null
        }
        val actionBar = mActivity?.supportActionBar
        if (actionBar != null) {
            val showHomeAsUp = actionBar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP
            val showHome = actionBar.displayOptions and ActionBar.DISPLAY_SHOW_HOME
            homeAsUpEnabled = showHomeAsUp != 0 && showHome != 0
            if (!homeAsUpEnabled) {
                val enabled = functionType == 1 || functionType == 2
                actionBar.setHomeButtonEnabled(enabled)
                actionBar.setDisplayHomeAsUpEnabled(enabled)
            }
        }
    }

    private fun setupBackHandler() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view. It is enabled
        // only for types 1 and 2; on other types, back presses fall through to the activity's
        // other handlers.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(
                functionType == 1 || functionType == 2
            ) {
                override fun handleOnBackPressed() {
                    requireActivity()

                    if (parentFragment != null) {
                        requireParentFragment()
                    }

                    // Before leaving, the generic video title is put back on the activity and the
                    // parent, so the screen underneath does not keep the folder or search title.
                    if (activity != null && requireActivity() is OnUpdateUIListener) {
                        (requireActivity() as OnUpdateUIListener).setTitle(
                            getString(StringRes.videoTitle)
                        )
                    }
                    if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
                        (requireParentFragment() as OnUpdateUIListener).setTitle(
                            getString(StringRes.videoTitle)
                        )
                    }
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole back
                    // stack of the parent fragment manager, not just this entry.
                    parentFragmentManager.popBackStack(
                        null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            })
    }

    /**
     * The order matters. The title and action bar need functionType, the recycler view creates the
     * adapter and tracker, and observeViewModels relies on both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        SafUtils.setSdPath(requireContext())
        updateTitle()
        setupActionBar()
        setupBackHandler()
        setupEmptyView()
        setupRecyclerView()
        observeViewModels()
    }

    /**
     * Sends the same title to the activity and the parent fragment when they implement
     * OnUpdateUIListener. For type 1 the key is treated as a path, so "/sdcard/Movies/Holiday"
     * becomes "Holiday". Type 2 shows the key itself, or the search title when the key is empty.
     */
    private fun updateTitle() {
        if (requireActivity() is OnUpdateUIListener) {
            when (functionType) {
                1 -> (requireActivity() as OnUpdateUIListener).setTitle(
                    File(searchKey).nameWithoutExtension
                )

                2 -> (requireActivity() as OnUpdateUIListener).setTitle(
                    if (TextUtils.isEmpty(searchKey)) getString(StringRes.searchTitle) else searchKey
                )

                3 -> (requireActivity() as OnUpdateUIListener).setTitle(
                    getString(
                        StringRes.encryptedTitle
                    )
                )

                else -> (requireActivity() as OnUpdateUIListener).setTitle(
                    getString(
                        StringRes.videoTitle
                    )
                )
            }
        }
        if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
            when (functionType) {
                1 -> (requireParentFragment() as OnUpdateUIListener).setTitle(
                    File(searchKey).nameWithoutExtension
                )

                2 -> (requireParentFragment() as OnUpdateUIListener).setTitle(
                    if (TextUtils.isEmpty(searchKey)) getString(StringRes.searchTitle) else searchKey
                )

                3 -> (requireParentFragment() as OnUpdateUIListener).setTitle(
                    getString(
                        StringRes.encryptedTitle
                    )
                )

                else -> (requireParentFragment() as OnUpdateUIListener).setTitle(
                    getString(
                        StringRes.videoTitle
                    )
                )
            }
        }
    }

    private fun setupEmptyView() {
        mBinding.layoutEmpty.ivEmpty.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableRes.emptyImage
            )
        )
        mBinding.layoutEmpty.tvEmpty.setText(getString(StringRes.emptyHint))
    }

    /**
     * Reads false when there is no provider.
     */
    private val isLocked: Boolean
        get() {
            return fileManager?.isLocked() ?: false
        }

    private fun observeViewModels() {
        // Both view models are scoped to the activity, so other fragments in it see the same
        // selected and moved video lists. The store model is keyed by searchKey, while the library
        // model uses the default key.
        mVideoStoreViewModel =
            ViewModelProvider(
                requireActivity(),
                DeviceViewModelFactory(requireActivity().application)
            ).get(
                searchKey,
                DeviceViewModel::class.java
            )
        mVideoLibraryViewModel =
            ViewModelProvider(
                requireActivity(),
                ViewModelFactory(requireActivity().application)
            ).get(
                GalleryViewModel::class.java
            )
        // Set before any list arrives, so the first submitted list scrolls to position 0.
        mVideoLibraryViewModel.setScrollToTop(true)
        val context = requireContext()
        // The last-played id is kept in DataStore under separate keys for type 3 and for the
        // others. A missing key gives -1L. Type 2 ignores the value, so search results show no
        // last-played mark.
        context.playbackDataStore.data
            .asLiveData()
            .observe(viewLifecycleOwner) { preferences: Preferences ->
                val key = longPreferencesKey(
                    if (functionType != 3) "last_play_video_id" else "last_play_encrypted_video_id"
                )
                val id = preferences[key] ?: -1L
                if (functionType != 2) {
                    mVideoAdapter.setLastPlayedId(id)
                }
            }
        // With a non-empty key, type 2 starts an encrypted search, type 3 observes
        // getRecentVideos, and any other type runs searchVideos and observes getFolderVideos. An
        // empty key always observes getRecentVideos.
        if (!TextUtils.isEmpty(searchKey)) {
            when (functionType) {
                2 -> {
                    mVideoStoreViewModel.searchEncrypted(
                        searchKey, sortSetting, functionType == 3
                    )
                    mVideoStoreViewModel.getEncryptedVideos()
                        .observe(viewLifecycleOwner) { fileBeans: List<VideoItem> ->
                            onStoreVideosChanged(
                                fileBeans
                            )
                        }
                }

                3 -> mVideoStoreViewModel.getRecentVideos()
                    .observe(viewLifecycleOwner) { fileBeans: List<VideoItem> ->
                        onEncryptedVideosChanged(
                            fileBeans
                        )
                    }

                else -> {
                    mVideoStoreViewModel.searchVideos(searchKey, sortSetting, functionType == 3)
                    mVideoStoreViewModel.getFolderVideos()
                        .observe(viewLifecycleOwner) { fileBeans: List<VideoItem> ->
                            onFolderVideosChanged(
                                fileBeans
                            )
                        }
                }
            }
        } else {
            mVideoStoreViewModel.getRecentVideos().observe(viewLifecycleOwner) { fileBeans: List<VideoItem> -> onRecentVideosChanged(fileBeans) }
        }
        // Values from getIntents go to onDeleteIntentResult and the delete launcher. Values from
        // getDeleteIntent go to onMoveIntentResult further down.
        mVideoStoreViewModel.getIntents().observe(viewLifecycleOwner) { value ->
            onDeleteIntentResult(
                value
            )
        }
        mVideoLibraryViewModel.loading.observe(viewLifecycleOwner) { refresh: Boolean ->
            onRefreshChanged(
                refresh
            )
        }
        mVideoLibraryViewModel.folderLiveData.observe(viewLifecycleOwner) { viewType: Int? ->
            onViewTypeChanged(
                viewType
            )
        }
        mVideoLibraryViewModel.getVisible().observe(viewLifecycleOwner) { visible: Boolean ->
            onEmptyViewVisibilityChanged(
                visible
            )
        }
        mBinding.layoutPermission.btnPermission.setOnClickListener { view ->
            onEmptyViewClicked(
                view
            )
        }
        // Reads the last-played id from the player controller on Main. The DataStore observer
        // above also sets it, so whichever runs last decides what the adapter shows.
        lifecycleScope.launch(Dispatchers.Main) {
            val applicationContext = requireActivity().applicationContext
            val lastPlayedId = MediaPlayerController.get(applicationContext)
                .getLastPlayedId()
            mVideoAdapter.setLastPlayedId(lastPlayedId)
        }
        mVideoStoreViewModel.getDeleteIntent().observe(
            viewLifecycleOwner
        ) { value -> onMoveIntentResult(value) }
        // The second element of each pair is cast to VideoItem in onRenamedResult, so the view
        // model must publish that type there.
        mVideoLibraryViewModel.getResult()
            .observe(viewLifecycleOwner) { result: Pair<*, *> ->
                onRenamedResult(
                    result
                )
            }
    }

    /**
     * Each emission of loading registers an observer on videoSortLiveData that captures that
     * emission's refresh value. The observer is bound to the view's lifecycle.
     */
    private fun onRefreshChanged(refresh: Boolean) {
        mVideoLibraryViewModel.videoSortLiveData.observe(viewLifecycleOwner) { pair: Pair<String, Boolean> ->
            onSortSettingChanged(pair, refresh)
        }
    }

    /**
     * The sort pair is always stored, but only a refresh reruns a query. With a key: type 2
     * searches encrypted items, type 3 only resorts, and others rerun searchVideos. Without a key:
     * type 2 clears the list, and every other type resorts with the type 3 flag.
     */
    private fun onSortSettingChanged(pair: Pair<String, Boolean>, refresh: Boolean) {
        sortSetting = pair
        if (refresh) {
            val empty = TextUtils.isEmpty(searchKey)
            if (!empty) {
                when (functionType) {
                    2 -> mVideoStoreViewModel.searchEncrypted(
                        searchKey,
                        pair,
                        functionType == 3
                    )

                    3 -> mVideoStoreViewModel.setEncryptedSort(
                        pair,
                        functionType == 3
                    )

                    else -> mVideoStoreViewModel.searchVideos(
                        searchKey,
                        pair,
                        functionType == 3
                    )
                }
            } else if (functionType == 2) {
                mBinding.layoutEmpty.root.visibility = View.GONE
                mVideoAdapter.submitList(ArrayList())
            } else {
                mVideoStoreViewModel.setEncryptedSort(pair, functionType == 3)
            }
        }
    }

    /**
     * Compares with the adapter's current type, so repeated values are ignored. Type 1 installs a
     * new two-column grid and 0 a vertical linear manager; other values only reach the adapter. A
     * null value reaches viewType!! and throws, so folderLiveData must carry a non-null value.
     */
    private fun onViewTypeChanged(viewType: Int?) {
        if (viewType != this.viewType) {
            if (viewType == 1) {
                // A fresh grid manager is built because the previous one was replaced. Its span
                // lookup repeats the rule from setupRecyclerView: view types 2 and 3 take both
                // columns.
                val layoutManager =
                    GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
                layoutManager.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            if (mVideoAdapter.getItemViewType(
                                    position
                                ) == 2 || mVideoAdapter.getItemViewType(
                                    position
                                ) == 3
                            ) {
                                return 2
                            }
                            return 1
                        }
                    }
                mBinding.rvVideo.setLayoutManager(layoutManager)
            } else if (viewType == 0) {
                mBinding.rvVideo.setLayoutManager(
                    LinearLayoutManager(
                        requireContext(), RecyclerView.VERTICAL, false
                    )
                )
            }
            mVideoAdapter.setViewType(viewType!!)
        }
    }

    /**
     * Shows or hides the permission layout, whose button is wired in observeViewModels.
     */
    private fun onEmptyViewVisibilityChanged(visible: Boolean) {
        if (visible) {
            mBinding.layoutPermission.root.visibility = View.VISIBLE
        } else {
            mBinding.layoutPermission.root.visibility = View.GONE
        }
    }

    /**
     * Retries with the video, title and position that renameVideo stored before asking for
     * consent. Any result other than RESULT_OK drops the rename.
     */
    private fun onRenameResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            renameVideo(
                mVideoLibraryViewModel.currentVideo,
                mVideoLibraryViewModel.currentTitle,
                mVideoLibraryViewModel.currentPosition
            )
        }
    }

    /**
     * Requires an attached activity and media permission. Selects every item SelectionUtils keeps
     * from the current list; exceptions are printed, not rethrown.
     */
    fun selectAllVideos() {
        try {
            val activity: FragmentActivity? = activity
            if (activity != null && StoragePermissionChecker.hasMediaPermission(activity)) {
                val videos: List<VideoItem> = mVideoAdapter.currentList
                mVideoTracker.setItemsSelected(
                    SelectionUtils.filterList(videos, functionType != 2),
                    true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no key and not launched from the home screen, the whole activity finishes. Otherwise a
     * normal back press is dispatched, which reaches the callback from setupBackHandler on types 1
     * and 2.
     */
    private fun handleBack() {
        if (TextUtils.isEmpty(searchKey) && !LaunchSource.isFromHome()) {
            requireActivity().finish()
            return
        }
        requireActivity().onBackPressed()
    }

    /**
     * Sets the scroll-to-top flag before saving, so the re-sorted list that follows opens at the
     * top. The type 3 flag selects where the sort order is stored.
     */
    private fun handleSortResult(result: Pair<String, Boolean>) {
        mVideoLibraryViewModel.setScrollToTop(true)
        mVideoLibraryViewModel.saveSortOrder(
            result.first, result.second, false, functionType == 3
        )
    }

    /**
     * Starts the search screen only with an attached activity and media permission; exceptions are
     * printed.
     */
    fun openSearch() {
        try {
            val activity: FragmentActivity? = activity
            if (activity != null) {
                if (!StoragePermissionChecker.hasMediaPermission(activity)) {
                    return
                }
                ToggleSearchActivity.start(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class ActionModeCallback() : ActionMode.Callback {
        /**
         * Created when the first item is selected, so the title starts at the current count, such
         * as "1/12".
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            mode?.menuInflater?.inflate(MenuResources.videoActionMode, menu)
            val count = SelectionUtils.countVideos(mVideoAdapter.itemCount, functionType != 2)
            val title = "${mVideoTracker.selection.size()}/$count"
            updateActionModeTitle(title, mode)
            return true
        }

        /**
         * Pull-to-refresh is disabled, and inSelectMode is raised for onScrolled, but only when
         * the host or parent implements OnUpdateUIListener. The menu icons are then tinted for the
         * bar.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
            if (activity != null && requireActivity() is OnUpdateUIListener) {
                inSelectMode = true
                (requireActivity() as OnUpdateUIListener).setRefreshEnabled(false)
            }
            if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
                inSelectMode = true
                (requireParentFragment() as OnUpdateUIListener).setRefreshEnabled(false)
            }
            requireActivity()
            if (parentFragment != null) {
                requireParentFragment()
            }
            MenuUtils.tintMenu(menu, requireContext())
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                // Acts as a toggle. When all items are selected it clears the selection, which
                // leaves the bar open in un_select_mode; otherwise it selects every filtered item.
                IdRes.actionSelectAll -> {
                    val selectCount = mVideoTracker.selection.size()
                    val count = SelectionUtils.countVideos(mVideoAdapter.itemCount, functionType != 2)
                    if (selectCount == count) {
                        mVideoTracker.clearSelection()
                    } else {
                        val videos = mVideoAdapter.currentList
                        mVideoTracker.setItemsSelected(
                            SelectionUtils.filterList(videos, functionType != 2),
                            true
                        )
                    }
                }

                IdRes.actionDelete -> {
                    // An empty selection is ignored but still reported as handled.
                    if (mVideoTracker.selection.isEmpty) {
                        return true
                    }
                    // The selection is copied into the view model's list because the delete flow
                    // may pass through system dialogs. onDeleteResult and onDeleteIntentResult
                    // read that same list afterwards.
                    mVideoLibraryViewModel.getSelectedVideos().clear()
                    mVideoLibraryViewModel.getSelectedVideos().addAll(mVideoTracker.selection)
                    // The provider decides whether to proceed and calls back into deleteVideos.
                    // With no provider, nothing is deleted.
                    fileManager?.onDeleteVideos(
                        requireActivity(),
                        mVideoLibraryViewModel.getSelectedVideos()
                    ) {
                        deleteVideos(mVideoLibraryViewModel.getSelectedVideos())
                    }
                }
            }
            // Every click is reported as handled, including ids not listed above.
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Cleared before clearSelection. The selection observer then sees no action mode and
            // takes the no_select_mode branch instead of keeping the bar's counters.
            actionMode = null
            mVideoTracker.clearSelection()
            // Set directly as well, which also covers the un_select_mode state, where the observer
            // only switches from select_mode.
            mVideoAdapter.setMode("no_select_mode")
            if (activity != null && requireActivity() is OnUpdateUIListener) {
                inSelectMode = false
                (requireActivity() as OnUpdateUIListener).setRefreshEnabled(true)
            }
            if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
                inSelectMode = false
                (requireParentFragment() as OnUpdateUIListener).setRefreshEnabled(true)
            }
            requireActivity()
            if (parentFragment != null) {
                requireParentFragment()
            }
        }
    }

    /**
     * Handles type 2 search results. The empty layout stays hidden even for an empty list, and no
     * scroll is scheduled.
     */
    private fun onStoreVideosChanged(fileBeans: List<VideoItem>) {
        mBinding.layoutEmpty.root.setVisibility(View.GONE)
        mVideoAdapter.submitList(SelectionUtils.groupList(fileBeans, functionType != 2))
        mVideoAdapter.setSearchKey(searchKey)
    }

    /**
     * The empty layout follows the list size. The scroll is scheduled in submitList's commit
     * callback, so it runs after the adapter has applied the new list.
     */
    private fun onEncryptedVideosChanged(fileBeans: List<VideoItem>) {
        mBinding.layoutEmpty.root.setVisibility(if (fileBeans.isEmpty()) View.VISIBLE else View.GONE)
        mVideoAdapter.submitList(
            SelectionUtils.groupList(fileBeans, functionType != 2)
        ) { scheduleScrollToTopForStore(fileBeans) }
    }

    /**
     * Only non-empty lists scroll. The pending runnable is removed before posting, so a burst of
     * updates ends with a single scroll.
     */
    private fun scheduleScrollToTopForStore(fileBeans: List<VideoItem>) {
        if (!fileBeans.isEmpty()) {
            handler?.removeCallbacks(scrollToTopRunnable)
            handler?.post(scrollToTopRunnable)
        }
    }

    /**
     * Handles the recent-videos source. Same flow as onEncryptedVideosChanged: empty layout by
     * size, then a scroll after the list is committed.
     */
    private fun onRecentVideosChanged(fileBeans: List<VideoItem>) {
        mBinding.layoutEmpty.root.setVisibility(if (fileBeans.isEmpty()) View.VISIBLE else View.GONE)
        mVideoAdapter.submitList(
            SelectionUtils.groupList(fileBeans, functionType != 2)
        ) { scheduleScrollToTopForRecent(fileBeans) }
    }

    private fun scheduleScrollToTopForRecent(fileBeans: List<VideoItem>) {
        if (!fileBeans.isEmpty()) {
            handler?.removeCallbacks(scrollToTopRunnable)
            handler?.post(scrollToTopRunnable)
        }
    }

    /**
     * Handles the folder search source, with the same empty-layout and scroll-after-commit
     * handling as the other list handlers.
     */
    private fun onFolderVideosChanged(fileBeans: List<VideoItem>) {
        mBinding.layoutEmpty.root.setVisibility(if (fileBeans.isEmpty()) View.VISIBLE else View.GONE)
        mVideoAdapter.submitList(
            SelectionUtils.groupList(fileBeans, functionType != 2)
        ) { scheduleScrollToTopForFolder(fileBeans) }
    }

    private fun scheduleScrollToTopForFolder(fileBeans: List<VideoItem>) {
        if (!fileBeans.isEmpty()) {
            handler?.removeCallbacks(scrollToTopRunnable)
            handler?.post(scrollToTopRunnable)
        }
    }

    private fun onEmptyViewClicked(view: View?) {
        requireActivity()
    }

    /**
     * Checks each video's folder for write restriction. If any match, SAF access to the SD root is
     * requested first, and the whole list goes on to onSdPermissionGranted afterwards. Without
     * such videos, the API level and type decide between a direct store delete and a confirmation
     * dialog.
     */
    private fun deleteVideos(deleteList: List<VideoItem>) {
        val sdFileList = ArrayList<String>()
        val otherList = ArrayList<VideoItem>()
        var hasSdFile = false
        for (video in deleteList) {
            if (SafUtils.isWriteRestricted(video.folderPath)) {
                val path = File(video.folderPath, video.fileName).path
                sdFileList.add(path)
                hasSdFile = true
                continue
            }
            otherList.add(video)
        }
        if (hasSdFile) {
            SafUtils.requestPermission(this, SafUtils.sdRoot) {
                onSdPermissionGranted(deleteList, sdFileList)
            }
            return
        }
        // On Android R or newer, outside type 3, the store view model deletes directly and the
        // action mode ends at once. Older versions and type 3 go through the confirmation dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && functionType != 3) {
            mVideoStoreViewModel.deleteVideos(deleteList)
            actionMode?.finish()
            return
        }
        FileOperationDialogs.confirmDelete(
            parentFragmentManager,
            object : FileOperationCallback<Int> {
                override fun onResult(result: Int) {
                    handleDeleteResult(result, deleteList)
                }
            }
        )
    }

    /**
     * Runs after SAF access is granted and makes the same choice as deleteVideos for the full
     * list. That is a direct store delete on R+ outside type 3, and a confirmation dialog
     * otherwise.
     */
    private fun onSdPermissionGranted(deleteList: List<VideoItem>, sdFileList: List<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && functionType != 3) {
            mVideoStoreViewModel.deleteVideos(deleteList)
            actionMode?.finish()
        } else {
            FileOperationDialogs.confirmDelete(
                parentFragmentManager,
                object : FileOperationCallback<Int> {
                    override fun onResult(result: Int) {
                        handleDeleteResult(result, deleteList)
                    }
                }
            )
        }
    }

    /**
     * Only RESULT_OK from the dialog proceeds. The store, the player queue and the operation
     * record (type 0) are then updated, and the bar closes. Any other result leaves the selection
     * and action mode open.
     */
    private fun handleDeleteResult(
        result: Int, deleteList: List<VideoItem>
    ) {
        if (result == Activity.RESULT_OK) {
            mVideoStoreViewModel.deleteVideos(deleteList)
            removeFromPlayer(deleteList.toMutableList())
            updateVideos(deleteList.toMutableList())
            buildOperationList(0, deleteList.toMutableList())
            actionMode?.finish()
        }
    }

    /**
     * A null value means the delete finished, so a success toast is shown. A non-null value on R+
     * is launched only when it is a PendingIntent; other types are ignored. Below R, any non-null
     * value shows the failure toast.
     */
    private fun onDeleteIntentResult(value: Any?) {
        if (value != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (value is PendingIntent) {
                    try {
                        val intentSender = value.intentSender
                        deleteLauncher.launch(
                            IntentSenderRequest.Builder(
                                intentSender
                            ).build()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                Toast.makeText(
                    requireContext(), StringRes.operationFailed, Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                requireContext(), StringRes.deleteSuccess, Toast.LENGTH_SHORT
            ).show()
            updateVideos(mVideoLibraryViewModel.getSelectedVideos())
        }
    }

    /**
     * Mirrors onDeleteIntentResult for moves. A null value reports success, and a PendingIntent on
     * R+ is sent through the move launcher for the user's consent.
     */
    private fun onMoveIntentResult(value: Any?) {
        if (value != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (value is PendingIntent) {
                    try {
                        val intentSender = value.intentSender
                        moveLauncher.launch(
                            IntentSenderRequest.Builder(
                                intentSender
                            ).build()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                Toast.makeText(
                    requireContext(), StringRes.operationFailed, Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                requireContext(), StringRes.moveSuccess, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * After the user consents, the view model's selected list is used to prune the player queue,
     * update the store and record a type 0 operation.
     */
    private fun onDeleteResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            removeFromPlayer(mVideoLibraryViewModel.getSelectedVideos())
            mVideoStoreViewModel.updateVideos(mVideoLibraryViewModel.getSelectedVideos())
            updateVideos(mVideoLibraryViewModel.getSelectedVideos())
            buildOperationList(0, mVideoLibraryViewModel.getSelectedVideos())
            Toast.makeText(
                requireContext(), StringRes.deleteSuccess, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * On RESULT_OK, the moved videos are paired with the collected move paths to update the store,
     * and a type 2 operation is recorded. A cancel clears the moved list on a background
     * coroutine, so a later move starts empty.
     */
    private fun onMoveResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Toast.makeText(
                requireContext(), StringRes.moveSuccess, Toast.LENGTH_SHORT
            ).show()
            removeFromPlayer(mVideoLibraryViewModel.getMoveVideos())
            mVideoStoreViewModel.updatePaths(
                mVideoLibraryViewModel.getMoveVideos(),
                mVideoLibraryViewModel.getMovePaths()
            )
            updateVideos(mVideoLibraryViewModel.getMoveVideos())
            buildOperationList(2, mVideoLibraryViewModel.getMoveVideos())
            return
        }
        if (result.resultCode == Activity.RESULT_CANCELED) {
            MainScope().launch(Dispatchers.IO) {
                mVideoLibraryViewModel.getMoveVideos().clear()
            }
        }
    }

    /**
     * The pair's second element is cast to VideoItem three times. Any other type throws
     * ClassCastException.
     */
    private fun onRenamedResult(result: Pair<*, *>) {
        removeFromPlayer(mutableListOf(result.second as VideoItem))
        updateVideos(arrayListOf(result.second as VideoItem))
        buildOperationList(3, mutableListOf(result.second as VideoItem))
    }

    /**
     * Marks the view model as not completed and shows a progress dialog. It then hands the video's
     * uri, path and size to VideoFileUtils, with listeners for progress and for the outcome.
     */
    private fun exportVideo(video: VideoItem) {
        mVideoLibraryViewModel.setCompleted(false)
        val title = getString(StringRes.moving)
        val progressDialog = MessageDialog.newInstance(
            title
        ).setListener(object : MessageDialog.Listener {
            override fun onAgree(dialog: Dialog) {}
        })
        progressDialog.show(parentFragmentManager, MessageDialog.TAG)
        VideoFileUtils.exportVideo(
            requireActivity().application,
            MediaType.VIDEO,
            video.uriString,
            video.path,
            video.size,
            object : ProgressListener {
                override fun onProgress(progress: Double) {
                    // Progress is truncated to an int, so 42.7 becomes 42.
                    mVideoLibraryViewModel.setProgress(progress.toInt())
                }
            },
            object : OperationListener {
                override fun onOperationSuccess(fileOperation: FileOperation, list: List<*>) {
                    // The dismiss is posted to the UI thread and guarded by isAdded.
                    // dismissAllowingStateLoss avoids an exception when the state has already been
                    // saved.
                    activity?.runOnUiThread { if (progressDialog.isAdded) progressDialog.dismissAllowingStateLoss() }
                    val fileBeans = list.filterIsInstance<FileBean>()
                    mVideoLibraryViewModel.setCompleted(true)
                    mVideoLibraryViewModel.setSuccess(true)
                    // The moved list is reset to just this video. Each returned file path is
                    // recorded and written to the store, which onMoveResult can later pair with
                    // the same video.
                    mVideoLibraryViewModel.getMoveVideos().clear()
                    mVideoLibraryViewModel.getMoveVideos().add(video)
                    for (fileBean in fileBeans) {
                        mVideoLibraryViewModel.addMovePath(fileBean.filePath)
                        mVideoStoreViewModel.updatePath(mutableListOf(video), fileBean.filePath)
                    }
                    // Below Android R, the player, list and operation record are updated here
                    // directly. On R+ those updates come from onMoveResult instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        removeFromPlayer(mutableListOf(video))
                        updateVideos(mVideoLibraryViewModel.getMoveVideos())
                        buildOperationList(2, mutableListOf(video))
                    }
                }

                override fun onOperateError(
                    fileOperation: FileOperation,
                    e: Exception,
                    intent: PendingIntent?,
                    list: List<*>?
                ) {
                    // On error the dialog is dismissed the same way, and the view model records
                    // completion without success.
                    activity?.runOnUiThread { if (progressDialog.isAdded) progressDialog.dismissAllowingStateLoss() }
                    mVideoLibraryViewModel.setCompleted(true)
                    mVideoLibraryViewModel.setSuccess(false)
                }

                override fun onOperationDone(fileOperation: FileOperation, list: List<*>) {
                    mVideoLibraryViewModel.setCompleted(true)
                    mVideoLibraryViewModel.setSuccess(false)
                }
            }
        )
    }

    /**
     * Only result code 1116 with a non-null ARG_VIDEO extra starts an export. All other results
     * are ignored.
     */
    private fun onDetailResult(result: ActivityResult) {
        if (result.resultCode == 1116) {
            val intent = result.data
            if (intent != null) {
                val video = intent.getParcelableExtra<VideoItem?>("ARG_VIDEO")
                if (video != null) {
                    exportVideo(video)
                }
            }
        }
    }

    /**
     * Set by the action-mode callback and read in onScrolled, so pull-to-refresh stays off while
     * items are selected.
     */
    private var inSelectMode = false

    private inner class ItemClickListener() : MusicFragmentBase.VideoClickListener {
        override fun onMoreClick(view: View, video: VideoItem, position: Int) {
            // A flag that is true or null becomes true only on type 3. For example, null on type 0
            // becomes false, and a false flag is never changed.
            if (video.encrypted != false) {
                video.encrypted = functionType == 3
            }
            // The options dialog gets the function type, and its actions go to a
            // VideoItemActionListener bound to this video and position.
            val optionsDialog = VideoOptionsDialog.newInstance(video, functionType)
            optionsDialog.setListener(VideoItemActionListener(this@VideoListFragment, video, position))
            optionsDialog.show(parentFragmentManager, VideoOptionsDialog.getTag())
        }

        override fun onItemClick(video: VideoItem, position: Int) {
            if (video.encrypted != false) {
                video.encrypted = functionType == 3
            }
            // With no action mode, a tap plays. The video is recorded as the session and last
            // played, and the player starts with the filtered list at the mapped position, keeping
            // the style and flags of the passed-in config.
            if (actionMode == null) {
                val manager = fileManager ?: return
                val applicationContext = requireContext().applicationContext
                manager.onVideoClick(applicationContext, video)
                val currentTimeMillis = System.currentTimeMillis()
                MediaPlayerController.get(requireActivity().applicationContext)
                    .setPlaySession(video, currentTimeMillis)
                MediaPlayerController.get(requireActivity().applicationContext)
                    .updateFavorite(video)
                mVideoAdapter.setLastPlayedId(video.id)
                val configBean = VideoConfigBean.Builder()
                val last = videoConfig
                if (last != null) {
                    configBean.setStyle(last.style)
                    configBean.setFlags(last.flags)
                }
                val list = mVideoAdapter.currentList
                configBean.setVideos(SelectionUtils.filterList(list, functionType != 2))
                configBean.setPosition(
                    SelectionUtils.videoPosition(
                        position, functionType != 2
                    )
                )
                manager.startPlayer(requireContext(), configBean.build())
                return
            }
            // While selecting, a tap only adds the item; it never deselects.
            mVideoTracker.setItemsSelected(mutableListOf(video), true)
        }
    }

    /**
     * Handles three cases. If the audio service exists and playback is active, the items leave the
     * queue, and an empty queue triggers the exit broadcast. If nothing is playing, the player
     * stops when the store's nextVideo(false) is one of the items. If playback is active without
     * the service, the items are removed, and an empty queue shuts the controller down.
     */
    private fun removeFromPlayer(items: List<VideoItem>) {
        val applicationContext = requireActivity().applicationContext
        val playerController =
            MediaPlayerController.get(applicationContext)
        val playService: AudioPlayService? =
            AudioPlayService.sharedInstance
        if (playService != null && playerController.isPlaying()) {
            playerController.removeVideos(items.toMutableList())
            if (playerController.currentItem() == null) {
                requireContext().sendBroadcast(Intent("com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY"))
            }
            return
        }
        if (!playerController.isPlaying()) {
            MainScope().launch(Dispatchers.IO) {
                // Runs on Dispatchers.IO. The check is by id, so a changed object for the same
                // video still matches.
                val lastVideo = mVideoStoreViewModel.nextVideo(false)
                if (lastVideo != null) {
                    for (item in items) {
                        if (lastVideo.id == item.id) {
                            playerController.stop()
                        }
                    }
                }
            }
            return
        }
        playerController.removeVideos(items.toMutableList())
        // With nothing left to play, the player flag and visibility are cleared, the provider is
        // told playback stopped, and the service is stopped and released.
        if (playerController.currentItem() == null) {
            playerController.setFlag(false)
            playerController.setVisible(false)
            fileManager?.onAudioPlayStop(requireActivity().application, true)
            playerController.stopService()
            playerController.release()
        }
    }

    /**
     * Checks the flag again at run time, because a scroll since scheduling clears it. The scroll
     * is posted to the RecyclerView so it runs after the new items are laid out.
     */
    private fun postScrollToTop(fragment: VideoListFragment) {
        if (fragment.mVideoLibraryViewModel.isScrollToTop()) {
            try {
                fragment.mBinding.rvVideo.post {
                    scrollToPositionZero(
                        fragment
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun scrollToPositionZero(fragment: VideoListFragment) {
        fragment.mBinding.rvVideo.scrollToPosition(0)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The cast holds because fileBeans is only ever assigned ArrayList instances here. The key
     * matches the one onCreate and restoreFileBeans read.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(
            "mFileBeans", fileBeans as ArrayList<out Parcelable>
        )
    }

    companion object {
        /**
         * Also the selection id of the tracker.
         */
        private val TAG = VideoListFragment::class.java.simpleName

        /**
         * Writes the bundle keys that onCreate reads. All parameters have defaults, so
         * newInstance() gives the plain type 0 screen with no key and no player config.
         */
        fun newInstance(
            key: String = "", type: Int = 0, configBean: VideoConfigBean? = null
        ): VideoListFragment {
            val fragment = VideoListFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putInt("function", type)
            bundle.putParcelable("video_config_bean", configBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    // ===== Helpers moved in from the second part of the class (former VideoListFragment.kt) =====


    private class EncryptOkCallback(
        private val fragment: VideoListFragment,
        private val position: Int
    ) : Callback {
        /**
         * The dialog result must be a Number, or the cast throws.
         */
        override fun onResult(result: Any) {
            onOkClicked((result as Number).toInt())
        }

        fun onOkClicked(which: Int) {
            // Compared with the android.R.string.ok resource id, so the dialog must report the
            // button's string id rather than a DialogInterface constant. Only that value requests
            // encrypt access, which then opens the encrypted screen.
            if (which == android.R.string.ok) {
                fragment.fileManager?.requestEncryptAccess(fragment.requireActivity()) {
                    openEncryptActivity(fragment, position)
                }
            }
        }

        private fun openEncryptActivity(fragment: VideoListFragment, position: Int) {
            fragment.openEncryptedScreen(fragment.requireContext(), position)
        }
    }

    private class CancelActionCallback : Callback {
        override fun onResult(result: Any) {
            // Compared with the android.R.string.cancel id. Only that value releases the current
            // files held by VideoFileUtils.
            onCancelClicked((result as Number).toInt())
        }

        fun onCancelClicked(which: Int) {
            if (which == android.R.string.cancel) {
                VideoFileUtils.releaseCurrentFiles()
            }
        }
    }

    /**
     * Bound to one video and its adapter position. It reaches the fragment's private members
     * directly, which a private nested class may do.
     */
    private class VideoItemActionListener(
        private val fragment: VideoListFragment,
        private val video: VideoItem,
        private val position: Int
    ) : VideoOptionsDialog.Listener {
        /**
         * The moved list is reset to this single video before the provider's move flow starts. Its
         * callback exports each video it returns.
         */
        override fun open() {
            fragment.mVideoLibraryViewModel.getMoveVideos().run {
                clear()
                add(video)
            }
            fragment.fileManager?.moveVideos(
                fragment.requireActivity(),
                fragment.mVideoLibraryViewModel.getMoveVideos(),
            ) { updateSelection(fragment, it) }
        }

        override fun cast() {
            // The host must be an AppCompatActivity. The video path is handed to the cast launcher
            // together with the fragment's result helper.
            CastLauncher.INSTANCE.startCast(fragment.requireActivity() as AppCompatActivity, fragment.adHelper, video.path, null)
        }

        override fun edit() {
            fragment.fileManager?.editVideo(fragment.requireActivity(), video.path)
        }

        override fun save() { }

        override fun info() { }

        override fun add() {
            FileOperationDialogs.showPlaylistDialog(fragment.parentFragmentManager, video)
        }

        override fun share() {
            // Shares the stored content URI with the video's MIME type through the system chooser.
            val contentUri = Uri.parse(video.contentUri)
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_STREAM, contentUri)
            share.type = video.mimeType
            fragment.startActivity(Intent.createChooser(share, fragment.getString(res.StringRes.share)))
        }

        override fun remove() { }

        override fun delete() {
            // Kept as the selection, which the system delete's result (onDeleteResult) removes.
            fragment.mVideoLibraryViewModel.getSelectedVideos().run {
                clear()
                add(video)
            }
            // Goes through the same deleteVideos path as the action mode, so the SAF and API-level
            // branches apply to a single item too.
            fragment.deleteVideos(fragment.mVideoLibraryViewModel.getSelectedVideos())
        }

        override fun download() { }

        /**
         * Write-restricted paths first obtain SAF access to the SD path and only then show the
         * rename dialog. Other paths show it at once. Both callbacks pass the entered title to
         * renameVideo, and any exception shows the failure toast.
         */
        override fun rename() {
            try {
                val videoPath = video.path

                val isSdCardFile = SafUtils.isWriteRestricted(videoPath)
                if (isSdCardFile) {
                    // The rename dialog is shown once write access has been granted
                    SafUtils.withPermission(
                        fragment,
                        SafUtils.getSdPath(),
                    ) {
                        showRenameDialog(fragment, video, position)
                    }
                    return
                }

                val fragmentManager = fragment.parentFragmentManager
                FileOperationDialogs.showRenameDialog(
                    fragmentManager,
                    video,
                    TitleResultFallbackCallback(fragment, video, position)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(res.StringRes.operation_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        private fun showRenameDialog(fragment: VideoListFragment, video: VideoItem, position: Int) {
            FileOperationDialogs.showRenameDialog(
                fragment.parentFragmentManager,
                video,
                TitleResultCallback(fragment, video, position)
            )
        }

        /**
         * The dialog result is cast to String before renaming; any other type throws
         * ClassCastException.
         */
        private class TitleResultFallbackCallback(
            private val fragment: VideoListFragment,
            private val video: VideoItem,
            private val position: Int
        ) : Callback {
            override fun onResult(result: Any) {
                onTitleEnteredFallback(result as String)
            }

            fun onTitleEnteredFallback(newTitle: String) {
                fragment.renameVideo(video, newTitle, position)
            }
        }

        private class TitleResultCallback(
            private val fragment: VideoListFragment,
            private val video: VideoItem,
            private val position: Int
        ) : Callback {
            override fun onResult(result: Any) {
                onTitleEntered(result as String)
            }

            fun onTitleEntered(newTitle: String) {
                fragment.renameVideo(video, newTitle, position)
            }
        }

        /**
         * Each video returned by the move flow is exported separately, and each export shows its
         * own progress dialog.
         */
        private fun updateSelection(fragment: VideoListFragment, selectedVideos: MutableList<VideoItem>) {
            selectedVideos.forEach { fragment.exportVideo(it) }
        }

    }

    /**
     * Called with the result of a confirmation dialog. Only BUTTON_POSITIVE proceeds.
     */
    private class ConfirmActionCallback(
        private val fragment: VideoListFragment,
        private val deleteList: List<VideoItem>,
        private val remaining: List<VideoItem>
    ) : Callback {
        override fun onResult(result: Any) {
            onConfirm((result as Number).toInt())
        }

        fun onConfirm(which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The write-restricted files are deleted through SAF, and the outcome flag is
                // ignored. The store, the player, the list and the operation record are updated
                // from the remaining list, not from deleteList.
                SafUtils.deleteFiles(fragment.requireContext(), deleteList) { ignoreFlag(it) }
                fragment.mVideoStoreViewModel.removeVideos(remaining)
                fragment.removeFromPlayer(remaining.toMutableList())
                fragment.updateVideos(remaining.toMutableList())
                fragment.buildOperationList(0, remaining.toMutableList())
                fragment.actionMode?.finish()
            }
        }

        fun ignoreFlag(@Suppress("UNUSED_PARAMETER") value: Boolean) { }
    }

    private class RenameActionListener(
        private val fragment: VideoListFragment,
        private val video: VideoItem,
        private val position: Int
    ) : OperationListener {
        /**
         * Acts only on RENAME. On the main thread it replaces the fragment's fileBeans with the
         * results. For each result it updates the store by media id, title, display name and path,
         * retitles the player entry, records a type 1 operation and redraws the row at the stored
         * position.
         */
        override fun onOperationSuccess(operation: FileOperation, list: List<*>) {
            val fileBeans = list.filterIsInstance<MediaItem>()
            if (operation == FileOperation.RENAME) {
                MainScope().launch(Dispatchers.Main) {
                    fragment.fileBeans.clear()
                    fragment.fileBeans.addAll(fileBeans)
                    fileBeans.forEach { fileBean ->
                        fragment.mVideoStoreViewModel.renameVideo(
                            fileBean.mediaId,
                            fileBean.title,
                            fileBean.displayName,
                            fileBean.filePath
                        )
                        MediaPlayerController.getInstance(fragment.requireActivity().applicationContext).updateTitle(video, fileBean.title)
                        //Rebuild file operation record
                        fragment.buildOperationList(
                            type = 1,
                            operateList = mutableListOf(video),
                            fileBeans = fileBeans
                        )
                        //refresh Video List
                        fragment.mVideoAdapter.notifyItemChanged(position)
                        Toast.makeText(
                            fragment.requireContext(),
                            res.StringRes.rename_success, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        override fun onOperateError(
            operation: FileOperation,
            exception: Exception,
            intent: PendingIntent?,
            failedFileBeans: List<*>?
        ) {
            // Below Android Q, any error shows the failure toast. From Q on, a
            // RecoverableSecurityException is turned into a consent request through
            // renameLauncher, whose OK result retries the rename. Other exceptions show the toast.
            if (operation == FileOperation.RENAME) {
                MainScope().launch(Dispatchers.Main) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        Toast.makeText(
                            fragment.requireContext(),
                            res.StringRes.operation_failed, Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        if (exception is RecoverableSecurityException) {
                            try {
                                val intentSender: IntentSender = exception.userAction.actionIntent.intentSender
                                fragment.renameLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            Toast.makeText(
                                fragment.requireContext(),
                                res.StringRes.operation_failed, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        override fun onOperationDone(operation: FileOperation, fileBeans: List<*>) { }
    }

    /**
     * Refuses positions -1 and Int.MAX_VALUE, and keys whose duration is -1L or -999L. All other
     * items can be selected, several at once.
     */
    private class SelectionKeyStrategy : SelectionTracker.SelectionPredicate<VideoItem>() {
        override fun canSelectMultiple(): Boolean = true

        override fun canSetStateAtPosition(p: Int, forward: Boolean): Boolean {
            return p != -1 && p != Int.MAX_VALUE
        }

        override fun canSetStateForKey(key: VideoItem, existenceCheck: Boolean): Boolean {
            return isValidVideo(key, existenceCheck)
        }

        fun isValidVideo(key: VideoItem, existenceCheck: Boolean): Boolean {
            return key.duration != -1L && key.duration != -999L
        }
    }

    /**
     * Applies the same span rule as the inline lookups. It reaches the adapter through the
     * fragment, so it may only be used after setupRecyclerView.
     */
    private class VideoSpanSizeLookup(private val fragment: VideoListFragment) : GridLayoutManager.SpanSizeLookup() {
        // View types 2 and 3 take two spans, all others one
        override fun getSpanSize(position: Int): Int {
            return if (fragment.mVideoAdapter.getItemViewType(position) == 2 ||
                fragment.mVideoAdapter.getItemViewType(position) == 3
            ) {
                2
            } else {
                1
            }
        }
    }

    /**
     * Wraps a plain function as a LiveData observer. Equality and hash code follow the wrapped
     * function, so two wrappers of the same function count as one observer in equality-based
     * collections.
     */
    private class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate() = function

        override fun equals(other: Any?) =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }

    // ===== Private helper methods =====

    private fun deleteCachedFiles() {
        // Runs once per recorded move path, each time checking currentFolder rather than the path
        // itself. File.delete removes a file or an empty directory and reports failure by
        // returning false, not by throwing.
        mVideoLibraryViewModel.getMovePaths().forEach {
            val cacheDir = mVideoLibraryViewModel.currentFolder
            val cache = File(cacheDir)
            if (cache.exists()) {
                cache.delete()
            }
        }
    }

    /**
     * An empty path asks for confirmation first, through EncryptOkCallback. A non-empty path goes
     * straight to the provider's encrypt-access request, which then opens the encrypted screen.
     */
    private fun encryptVideos(path: String, position: Int) {
        if (TextUtils.isEmpty(path)) {
            val title = requireContext().getString(res.StringRes.encrypt_confirm)
            FileOperationDialogs.showConfirmDialog(
                null,
                title,
                parentFragmentManager,
                EncryptOkCallback(this, position)
            )
        } else {
            fileManager?.requestEncryptAccess(requireActivity()) {
                openEncryptActivity(position)
            }
        }
    }

    private fun openEncryptActivity(position: Int) {
        openEncryptedScreen(requireContext(), position)
    }

    /**
     * Clears and refills the existing list instead of replacing it, so any reference to fileBeans
     * keeps seeing the same list. A missing bundle or key leaves the list unchanged.
     */
    private fun restoreFileBeans(savedInstanceState: Bundle?) {
        savedInstanceState?.getParcelableArrayList<MediaItem>("mFileBeans")?.let { items ->
            fileBeans.clear()
            fileBeans.addAll(items)
        }
    }

    /** The encrypted-videos screen (EncryptedActivity2); position is handed on as its result code. */
    private fun openEncryptedScreen(context: Context, position: Int) {
        // Started through the given context with a plain startActivity. Nothing from that screen
        // comes back to this fragment through a launcher.
        context.startActivity(
            com.fenvaro.videolibrary.ui.encrypted.EncryptedActivity2.createIntent(context, resultCode = position)
        )
    }
}
