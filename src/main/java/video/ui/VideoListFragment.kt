/*
 * Shows a grid or list of videos from two activity-scoped view models and lets the user play them,
 * play them as audio, encrypt, decrypt, rename, share and delete them, either from a per-item
 * popup menu or in bulk through a SelectionTracker and a contextual action mode. The `function`
 * argument picks the mode. Mode 3 is the encrypted list, modes 1 and 2 take their title and data
 * from searchKey, and `function != 2` is passed as a flag to every VideoListHelper call. View
 * model LiveData feeds updateVideoList, showEmptyOrList or updateSearchResults, which submit lists
 * to VideoAdapter. File operations report system permission prompts as PendingIntents, and the
 * registered launchers carry the user's answer back into the result handlers. setupRecyclerView
 * must run before setupViewModelsAndObservers, because the observers use mVideoAdapter and
 * mVideoTracker.
 */
package video.ui

import access.hasPermission
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.ItemAnimator
import audio.AudioPlayHelper
import bean.FileBean
import com.fenvaro.video.videoplayercore.service.AudioPlayService
import com.fenvaro.videolibrary.ui.OnUpdateUIListener
import com.fenvaro.videolibrary.ui.encrypted.EncryptedActivity2
import com.fenvaro.videolibrary.ui.search.SearchActivity
import config.AdManager
import config.AdManagerProvider
import app.binding.FragmentVideoBinding
import decoration.SpacingDecoration
import dialog.DialogCallback
import dialog.ProgressDialogHelper
import dialog.VideoDialogs
import editor.VideoEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.operation.OperationListener
import listener.ProgressListener
import media.MediaType
import media.OperationType
import app.media.model.VideoItem
import overlay.OverlayPermission
import password.PasswordVerifier
import permission.StoragePermission
import player.VideoStore
import player.dataStore
import res.R
import app.platform.ActivityResultHelper
import storage.FileOperations
import storage.SdCardHelper
import app.factory.DeviceViewModel
import store.ViewModelFactory
import androidx.transition.Fade
import util.LibraryState
import util.MenuStyler
import util.OperationHelper
import util.VideoListHelper
import videoconfig.VideoConfigBean
import app.gallery.GalleryViewModel
import viewmodel.GalleryViewModelFactory
import java.io.File
import android.app.RecoverableSecurityException
import files.FileOperation
import app.video.SafUtils
import app.video.VideoFileUtils
import media.MediaItem
import player.MediaPlayerController
import progress.Callback
import res.StringRes

/**
 * The activity-result launchers are property initializers, so they are registered while the
 * fragment is constructed, before it reaches CREATED, as the Activity Result API requires.
 */
class VideoListFragment : Fragment() {

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentVideoBinding

    /**
     * Both are created in setupRecyclerView. The tracker's keys are VideoItem objects, stored as
     * Parcelables so the selection can be saved.
     */
    private lateinit var mVideoAdapter: VideoAdapter
    private lateinit var mVideoTracker: SelectionTracker<VideoItem>

    /**
     * Non-null only while the contextual bar is shown. A null value makes onSelectionChanged start
     * a new action mode, and makes onItemLongClick play the item instead of selecting it.
     */
    private var actionMode: ActionMode? = null

    /**
     * Assigned by openEncryptedActivity just before intentLauncher is launched. The intentLauncher
     * result reads it, so that result must not arrive before this is set.
     */
    private lateinit var completeCallback: (Boolean) -> Unit

    /**
     * Fetched with searchKey as the ViewModelProvider key, so each search key or folder gets its
     * own instance in the activity's store, while GalleryViewModel below is one instance shared
     * across the activity.
     */
    private lateinit var mVideoStoreViewModel: DeviceViewModel
    private lateinit var mVideoLibraryViewModel: GalleryViewModel

    /**
     * Mode from the "function" argument: 0 main list, 1 and 2 keyed by searchKey with back
     * navigation, 3 encrypted list.
     */
    private var function: Int = 0
    /**
     * Only screenMode and repeatMode are copied from here into the play configurations.
     */
    private var videoConfig: VideoConfigBean? = null
    /**
     * Main-looper handler for refreshRunnable. It is cleared in onDestroyView, and the null-safe
     * calls then make later posts no-ops.
     */
    private var handler: Handler? = null
    /**
     * True when the action bar already had both DISPLAY_HOME_AS_UP and DISPLAY_SHOW_HOME before
     * this fragment's view was created. In that case the fragment leaves those flags alone.
     */
    private var hasDisplayFlags = false

    /**
     * May be null when no factory is provided. Each use is null-guarded, and isFileOperatorEnabled
     * and isSecureMode fall back to true and false.
     */
    private var fileOperator: AdManager? = AdManagerProvider.getFactory()?.create()

    /**
     * Column name and a boolean passed through to the view model loaders. applySortOrder replaces
     * it when sortLive emits.
     */
    private var sortOrder: Pair<String, Boolean> = Pair("date_modified", false)

    // 文件数据
    private var fileBeans: MutableList<Parcelable> = ArrayList()

    /**
     * Empty means the whole library. Any other value also keys the DeviceViewModel instance and
     * drives the titles.
     */
    private var searchKey: String = ""
    /**
     * True while the action mode is open, so onScrolled keeps the host's refresh disabled even at
     * the top of the list.
     */
    private var isUpdatingUi = false

    companion object {
        val TAG: String = VideoListFragment::class.java.simpleName
        /**
         * For example, newInstance("/storage/Movies", 1) stores key "/storage/Movies" and function
         * 1, so updateToolbarTitle shows "Movies".
         */
        fun newInstance(
            key: String = "",
            function: Int = 0,
            videoConfig: VideoConfigBean? = null
        ): VideoListFragment {
            val fragment = VideoListFragment()
            val args = Bundle()
            args.putString("key", key)
            args.putInt("function", function)
            args.putParcelable("video_config_bean", videoConfig)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passes true to completeCallback only for RESULT_OK; a cancel or any other code passes false.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            completeCallback(result.resultCode == Activity.RESULT_OK)
        }

    private val encryptedLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { a ->
            onEncryptResult(a)
        }

    /**
     * Drives the contextual bar shown while items are selected. Its title is always
     * "selected/total", computed with the same VideoListHelper.getVideoCount flag that
     * onSelectionChanged uses.
     */
    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            mode?.menuInflater?.inflate(R.menu.menu_video_select, menu)
            // For example, 3 selected out of 12 counted videos gives the title "3/12".
            val title = "${mVideoTracker.selection.size()}/${
                VideoListHelper.getVideoCount(mVideoAdapter.itemCount, function != 2)
            }"
            setActionModeTitle(title, mode)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
            // The activity and the parent fragment are checked separately, so both get refresh
            // disabled when both implement OnUpdateUIListener.
            if (activity != null && requireActivity() is OnUpdateUIListener) {
                isUpdatingUi = true
                (requireActivity() as OnUpdateUIListener).setRefreshEnabled(false)
            }
            if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
                isUpdatingUi = true
                (requireParentFragment() as OnUpdateUIListener).setRefreshEnabled(false)
            }
            requireActivity()
            if (parentFragment != null) {
                requireParentFragment()
            }
            MenuStyler.tint(menu, requireContext())
            // The context bar is looked up by AppCompat's id and cast. A missing view or a
            // different class throws, and catching Throwable keeps a styling failure from aborting
            // the action mode.
            try {
                val contextView: View = requireActivity().window.decorView
                    .findViewById(androidx.appcompat.R.id.action_context_bar)
                (contextView as ActionBarContextView).styleActionModeCloseView()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.select_all -> {
                    // Toggle: when every counted video is already selected (for example 12/12) the
                    // selection is cleared; otherwise all videos from getVideos are selected.
                    val size = mVideoTracker.selection.size()
                    if (size == VideoListHelper.getVideoCount(mVideoAdapter.itemCount, function != 2)) {
                        mVideoTracker.clearSelection()
                    } else {
                        mVideoTracker.setItemsSelected(
                            VideoListHelper.getVideos(mVideoAdapter.currentList, function != 2),
                            true
                        )
                    }
                }

                R.id.delete -> {
                    if (mVideoTracker.selection.isEmpty) {
                        return true
                    }
                    // The tracker selection is copied into the shared view model because the
                    // confirm callback and onDeleteRequestResult read the view model list later,
                    // after the tracker may have been cleared.
                    mVideoLibraryViewModel.selection.clear()
                    mVideoLibraryViewModel.selection.addAll(mVideoTracker.selection)
                    fileOperator?.confirmDelete(
                        requireActivity(),
                        mVideoLibraryViewModel.selection
                    ) {
                        deleteVideos(mVideoLibraryViewModel.selection)
                    }
                }
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // actionMode is cleared first so that the onSelectionChanged fired by clearSelection
            // takes the no-action-mode branch and does not restart the bar.
            actionMode = null
            mVideoTracker.clearSelection()
            mVideoAdapter.setMode("no_select_mode") // 退出多选模式
            // Mirrors onPrepareActionMode: refresh is re-enabled on whichever hosts implement
            // OnUpdateUIListener.
            if (activity != null && requireActivity() is OnUpdateUIListener) {
                isUpdatingUi = false
                (requireActivity() as OnUpdateUIListener).setRefreshEnabled(true)
            }
            if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
                isUpdatingUi = false
                (requireParentFragment() as OnUpdateUIListener).setRefreshEnabled(true)
            }
            requireActivity()
            if (parentFragment != null) {
                requireParentFragment()
            }
        }
    }

    private val itemClickListener = object : VideoAdapter.OnItemClickListener {
        override fun onItemClick(view: View, videoItem: VideoItem, pos: Int) {
            // A null or true isFavorite is overwritten with whether this is the encrypted list; a
            // false value is left as is.
            if (videoItem.isFavorite == null || videoItem.isFavorite!!) {
                videoItem.isFavorite = (function == 3)
            }
            // The encrypted list and the normal list inflate different menus. In both, "play
            // audio" is shown only when fileOperator exists and reports status 0.
            val popupMenu = PopupMenu(requireContext(), view, Gravity.END)
            if (function == 3) {
                popupMenu.inflate(R.menu.menu_encrypted_video_item)
                val playAudioItem = popupMenu.menu.findItem(R.id.play_audio)
                if (playAudioItem != null) {
                    val manager = fileOperator
                    playAudioItem.isVisible = manager != null && manager.status == 0
                }
                popupMenu.setOnMenuItemClickListener { item ->
                    onEncryptedMenuItemClicked(videoItem, pos, item)
                }
            } else {
                popupMenu.inflate(R.menu.menu_video_item)
                val playAudioItem = popupMenu.menu.findItem(R.id.play_audio)
                if (playAudioItem != null) {
                    val manager = fileOperator
                    playAudioItem.isVisible = manager != null && manager.status == 0
                }
                popupMenu.setOnMenuItemClickListener { item ->
                    onVideoMenuItemClicked(videoItem, pos, item)
                }
            }
            popupMenu.show()
        }

        override fun onItemLongClick(videoItem: VideoItem, pos: Int) {
            // The same isFavorite normalisation as onItemClick, applied before the item is played
            // or selected.
            if (videoItem.isFavorite == null || videoItem.isFavorite!!) {
                videoItem.isFavorite = (function == 3)
            }
            // Outside action mode a long press plays the video, following the same steps as
            // playVideo, and returns without selecting it. Only an open action mode adds the item
            // to the selection.
            if (actionMode == null) {
                fileOperator?.let { manager ->
                    manager.recordVideo(requireContext().applicationContext, videoItem)
                    val playedTime = System.currentTimeMillis()
                    VideoStore.getInstance(requireActivity().applicationContext)
                        .setLastPlayed(videoItem, playedTime)
                    VideoStore.getInstance(requireActivity().applicationContext)
                        .setLastOpened(videoItem)
                    mVideoAdapter.setLastPlayedId(videoItem.id)
                    val builder = VideoConfigBean.Builder()
                    videoConfig?.let {
                        builder.setScreenMode(it.screenMode)
                        builder.setRepeatMode(it.repeatMode)
                    }
                    // The list and the position both go through VideoListHelper with the same
                    // function != 2 flag, so the index matches the list the player receives.
                    builder.setVideos(VideoListHelper.getVideos(mVideoAdapter.currentList, function != 2))
                    builder.setPosition(VideoListHelper.getVideoPosition(pos, function != 2))
                    manager.showVideo(requireContext(), builder.build())
                }
                return
            }
            mVideoTracker.setItemsSelected(listOf(videoItem), true)
        }
    }

    // Result launched with ARG_VIDEO asks to encrypt that video
    private val videoDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onVideoDetailResult(result)
    }

    /**
     * Receives the system permission prompt for a rename. On RESULT_OK, onPlayResult repeats the
     * rename with the values stashed in GalleryViewModel by renameVideo.
     */
    private val playLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        onPlayResult(result)
    }

    /**
     * Created during construction together with the launchers, and handed to VideoEditor.open for
     * the edit action.
     */
    private val mediaDialogHelper: ActivityResultHelper =
        ActivityResultHelper.create(this)

    /**
     * Launched by onDeleteResult with the PendingIntent from updateResult. The user's answer
     * reaches onDeleteRequestResult.
     */
    private val pendingDeleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        onDeleteRequestResult(result)
    }

    /**
     * Launched by onRenameResult(Any?) with the PendingIntent delivered by uriData. Its result
     * goes to the ActivityResult overload of onRenameResult, which treats RESULT_OK as a finished
     * encryption. The two overloads are chosen by parameter type.
     */
    private val pendingRenameLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        onRenameResult(result)
    }

    /**
     * A single instance is kept so that removeCallbacks can cancel a pending post before
     * updateVideoList posts it again.
     */
    private val refreshRunnable: Runnable = Runnable { scrollToTop() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        enterTransition = Fade()
        exitTransition = Fade()
        reenterTransition = Fade()
        // 输入类型处理
        arguments?.let {
            // Missing arguments keep the defaults: empty key, mode 0, no videoConfig.
            searchKey = it.getString("key", "")
            function = it.getInt("function", 0)
            videoConfig = it.getParcelable("video_config_bean")
        }

        // The restore runs on Dispatchers.Default, so fileBeans may still be empty when onCreate
        // returns.
        lifecycleScope.launch(Dispatchers.Default) {
            restoreFileBeans(savedInstanceState)
        }
    }

    private fun restoreFileBeans(savedInstanceState: Bundle?) {
        // Appends the saved items and does not clear fileBeans first.
        savedInstanceState?.getParcelableArrayList<Parcelable>("mFileBeans")?.let {
            fileBeans.addAll(it)
        }
    }

    /**
     * Every branch returns true, so the popup treats each click as handled, including ids with no
     * branch here.
     */
    private fun onEncryptedMenuItemClicked(video: VideoItem, pos: Int, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.play -> {
                playEncryptedVideo(video, pos)
            }

            R.id.play_audio -> {
                checkPermissionAndPlay(video, pos)
            }

            R.id.decrypt -> {
                decryptVideo(video)
            }

            R.id.delete -> {
                // Delete goes through the same shared selection list as the bulk delete, holding
                // only this one video.
                mVideoLibraryViewModel.selection.clear()
                mVideoLibraryViewModel.selection.add(video)
                fileOperator?.confirmDelete(
                    requireActivity(),
                    mVideoLibraryViewModel.selection
                ) {
                    deleteVideos(mVideoLibraryViewModel.selection)
                }
            }

            R.id.details -> {
                VideoDialogs.showDetails(parentFragmentManager, video)
            }
        }
        return true
    }

    private fun onVideoMenuItemClicked(video: VideoItem, pos: Int, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.play -> {
                playVideo(video, pos)
            }

            R.id.play_audio -> {
                checkPermissionAndPlay(video, pos)
            }

            // Passes only the file path to fileOperator; nothing happens when fileOperator is
            // null.
            R.id.convert -> {
                fileOperator?.convert(requireActivity(), video.path)
            }

            R.id.encrypt -> {
                verifyAndEncrypt(video)
            }

            R.id.edit -> {
                VideoEditor.open(
                    requireActivity() as AppCompatActivity,
                    mediaDialogHelper,
                    video.path
                )
            }

            R.id.share -> {
                shareVideo(video)
            }

            R.id.rename -> {
                try {
                    // For SD-card paths, SdCardHelper is asked for access first and the rename
                    // dialog opens only in its callback. Other paths open the dialog directly.
                    // Exceptions from either path show the operation_failed toast.
                    if (SdCardHelper.isSdPath(video.path)) {
                        SdCardHelper.requestAccess(this, SdCardHelper.key()) {
                            VideoDialogs.showRename(
                                parentFragmentManager,
                                video,
                                object : DialogCallback<String> {
                                    override fun onResult(result: String) {
                                        renameVideo(video, result, pos)
                                    }
                                })
                        }
                    } else {
                        VideoDialogs.showRename(
                            parentFragmentManager,
                            video,
                            object : DialogCallback<String> {
                                override fun onResult(result: String) {
                                    renameVideo(video, result, pos)
                                }
                            })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.operation_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.delete -> {
                mVideoLibraryViewModel.selection.clear()
                mVideoLibraryViewModel.selection.add(video)
                fileOperator?.confirmDelete(
                    requireActivity(),
                    mVideoLibraryViewModel.selection
                ) {
                    deleteVideos(mVideoLibraryViewModel.selection)
                }
            }

            R.id.details -> {
                VideoDialogs.showDetails(parentFragmentManager, video)
            }
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentVideoBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * The order matters: SdCardHelper.init precedes any SD path check, and setupRecyclerView
     * creates mVideoAdapter and mVideoTracker before the observers registered in
     * setupViewModelsAndObservers use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        SdCardHelper.init(requireContext())
        updateToolbarTitle()
        updateActionBarFlags()
        setupBackPressed()
        setupEmptyView()
        setupRecyclerView()
        setupViewModelsAndObservers()
    }

    private fun setupRecyclerView() {
        val recyclerView = mBinding.rvVideo
        recyclerView.setHasFixedSize(true)

        recyclerView.addItemDecoration(SpacingDecoration(requireContext(), R.dimen.item_spacing))
        val interpolator = OvershootInterpolator(1.0f)
        recyclerView.itemAnimator = ItemAnimator(interpolator)

        mVideoAdapter = VideoAdapter(requireContext())
        // The list starts as a two-column grid. setUpdatingUi later swaps the layout manager when
        // the view type changes.
        val layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 2 or 3 span both columns and all others span one. So a
                // full-width row at position 0 is followed by videos two per row.
                return if (mVideoAdapter.getItemViewType(position) != 2 &&
                    mVideoAdapter.getItemViewType(position) != 3
                ) 1 else 2
            }
        }

        recyclerView.adapter = mVideoAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any scroll state change clears isLoading, so scrollToTop only acts on list
                // updates that follow a load request before the user touches the list.
                mVideoLibraryViewModel.isLoading = false
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh is enabled only when the list is at the very top
                // (canScrollVertically(-1) is false) and no action mode is open. Only the activity
                // host is updated here.
                if (activity != null && requireActivity() is OnUpdateUIListener) {
                    (requireActivity() as OnUpdateUIListener).setRefreshEnabled(
                        !isUpdatingUi && !recyclerView.canScrollVertically(-1)
                    )
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        recyclerView.layoutManager = layoutManager

        // The inline predicate lets every key and position be selected, and allows multiple
        // selection.
        val tracker = SelectionTracker.Builder(
            TAG,
            mBinding.rvVideo,
            VideoAdapter.SelectionAdapter(mVideoAdapter),
            VideoAdapter.ItemDecorator(mBinding.rvVideo),
            StorageStrategy.createParcelableStorage(VideoItem::class.java)
        )
            .withSelectionPredicate(object : SelectionTracker.SelectionPredicate<VideoItem>() {
                override fun canSetStateForKey(key: VideoItem, nextState: Boolean): Boolean = true

                override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean = true

                override fun canSelectMultiple(): Boolean = true
            })
            .build()
        tracker.addObserver(object : SelectionTracker.SelectionObserver<VideoItem>() {
            // Three cases. A non-empty selection ensures an action mode and sets select_mode. An
            // empty selection with the bar still open keeps the bar and shows "0/count" with
            // un_select_mode. An empty selection with no bar returns the adapter to
            // no_select_mode.
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                val count = VideoListHelper.getVideoCount(mVideoAdapter.itemCount, function != 2)
                val size = mVideoTracker.selection.size()
                if (!mVideoTracker.selection.isEmpty) {
                    if (actionMode == null) {
                        // startSupportActionMode runs onCreateActionMode, which also reads
                        // mVideoTracker. That is safe because selection changes only happen after
                        // mVideoTracker is assigned below.
                        actionMode = (requireActivity() as AppCompatActivity)
                            .startSupportActionMode(actionModeCallback)
                    }
                    actionMode?.menu?.let {
                        // The select-all item's state follows whether every counted video is
                        // selected. For example, size 12 with count 12 marks it as all selected.
                        MenuStyler.updateSelectAll(it, requireContext(), size == count)
                    }
                    setActionModeTitle("$size/$count", actionMode)
                    if (mVideoAdapter.getMode() == "no_select_mode" ||
                        mVideoAdapter.getMode() == "un_select_mode"
                    ) {
                        mVideoAdapter.setMode("select_mode")
                    }
                    return
                }
                if (actionMode == null) {
                    if (mVideoAdapter.getMode() == "select_mode") {
                        mVideoAdapter.setMode("no_select_mode")
                    }
                } else {
                    actionMode?.menu?.let {
                        MenuStyler.updateSelectAll(it, requireContext(), size == count)
                    }
                    setActionModeTitle("$size/$count", actionMode)
                    if (mVideoAdapter.getMode() == "select_mode") {
                        mVideoAdapter.setMode("un_select_mode")
                    }
                }
            }
        })
        mVideoTracker = tracker

        // The adapter needs the tracker to draw selection state, and the listener to route taps to
        // the popup menu and long presses to play or select.
        mVideoAdapter.setSelectionTracker(mVideoTracker)
        mVideoAdapter.setItemClickListener(itemClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes a pending scroll so it cannot run against a destroyed view.
        handler?.removeCallbacks(refreshRunnable)
        handler = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 12110 is forwarded to SdCardHelper; every result still reaches super
        // first.
        if (requestCode == 12110) {
            SdCardHelper.onActivityResult(
                this,
                requestCode,
                data
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Pairs with StoragePermission.request(this) in checkPermissionAndPlay.
        StoragePermission.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast works because fileBeans is created as an ArrayList. Assigning any other
        // MutableList implementation to it would throw a ClassCastException here.
        outState.putParcelableArrayList(
            "mFileBeans",
            fileBeans as ArrayList<out Parcelable>
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, both hosts get the generic video title whatever the mode. When hidden,
        // the folder modes undo the home and up flags that updateActionBarFlags turned on, unless
        // those flags were already present.
        if (!hidden) {
            if (activity != null && requireActivity() is OnUpdateUIListener) {
                (requireActivity() as OnUpdateUIListener).setActionBarTitle(getString(R.string.video))
            }
            if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
                (requireParentFragment() as OnUpdateUIListener).setActionBarTitle(getString(R.string.video))
            }
        } else {
            val sa = activity as? AppCompatActivity
            val actionBar = sa?.supportActionBar
            if (actionBar != null) {
                val isFolderMode = function == 1 || function == 2
                if (!hasDisplayFlags && isFolderMode) {
                    actionBar.setDisplayHomeAsUpEnabled(false)
                    actionBar.setDisplayShowHomeEnabled(false)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                handleBackPressed()
            }

            R.id.search -> {
                openSearchActivity()
            }

            R.id.select_all -> {
                selectAllVideos()
            }

            R.id.switch_tab -> {
                switchTab()
            }

            R.id.encrypt -> {
                openEncryptedVideos()
            }

            R.id.sort -> {
                showSortDialog()
            }

            R.id.layout_list -> {
                switchToListLayout()
            }

            R.id.layout_grid -> {
                switchToGridLayout()
            }
        }
        // Every branch still returns super's result rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Update the layout menu items for the current view type
        MenuStyler.updateLayoutItems(
            menu,
            requireContext(),
            getAdapterViewType()
        )

        // Search menu item
        val searchMenuItem = menu.findItem(R.id.search)
        // Search is shown only in mode 0, and only when fileOperator is absent or enabled.
        searchMenuItem?.isVisible = function == 0 && isFileOperatorEnabled()

        // Switch tab menu item
        val switchTabTitleItem = menu.findItem(R.id.switch_tab)
        if (switchTabTitleItem != null) {
            switchTabTitleItem.setTitle(getString(R.string.switch_tab))
        }
        val switchTabMenuItem = menu.findItem(R.id.switch_tab)
        // The tab switch is shown only in mode 0, and only when fileOperator is absent or not
        // secure.
        switchTabMenuItem?.isVisible = (function == 0 && !isSecureMode() && function != 3)

        // Encrypted videos menu item
        val encryptedMenuItem = menu.findItem(R.id.encrypt)
        // The entry that opens the encrypted list is hidden while this fragment shows the
        // encrypted list.
        encryptedMenuItem?.isVisible = function != 3
    }

    private fun onBackButtonClicked(view: View) {
        requireActivity()
    }

    private fun handleBackPressed() {
        // With no search key and not standalone, the activity finishes. Otherwise the system back
        // press runs, which reaches the callback from setupBackPressed in modes 1 and 2.
        if (TextUtils.isEmpty(searchKey) && !LibraryState.isStandalone()) {
            requireActivity().finish()
        } else {
            requireActivity().onBackPressed()
        }
    }

    private fun setupBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(function == 1 || function == 2) {
                override fun handleOnBackPressed() {
                    requireActivity()
                    if (parentFragment != null) {
                        requireParentFragment()
                    }
                    if (activity != null && requireActivity() is OnUpdateUIListener) {
                        (requireActivity() as OnUpdateUIListener)
                            .setActionBarTitle(getString(R.string.video))
                    }
                    if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
                        (requireParentFragment() as OnUpdateUIListener)
                            .setActionBarTitle(getString(R.string.video))
                    }
                    parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            })
    }

    fun openSearchActivity() {
        try {
            val context = activity
            if (context != null) {
                // Without permission the method returns silently, and exceptions are only printed.
                if (!hasPermission(context)) {
                    return
                }
                SearchActivity.start(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun selectAllVideos() {
        try {
            val context = activity
            if (context != null && hasPermission(context)) {
                // Selecting through the tracker fires onSelectionChanged, which opens the action
                // mode and updates its title.
                mVideoTracker.setItemsSelected(
                    VideoListHelper.getVideos(
                        mVideoAdapter.currentList,
                        function != 2
                    ), true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openEncryptedVideos() {
        if (!hasPermission(requireContext())) {
            requireActivity()
            return
        }
        verifyEncryptedAccess()
    }

    private fun switchTab() {
        // Asks the shared GalleryViewModel for tab 1; this fragment does no switching itself.
        mVideoLibraryViewModel.selectTab(1)
    }

    fun switchToGridLayout() {
        // View type 1 is the grid and 0 is the list, matching setUpdatingUi.
        setViewType(1)
    }

    fun switchToListLayout() {
        setViewType(0)
    }

    fun setSearchKey(searchKey: String) {
        // Requires the view to exist, because it uses viewLifecycleOwner and the view model set in
        // onViewCreated. It searches with the current sortOrder and sends the results to
        // updateSearchResults.
        this.searchKey = searchKey
        mVideoStoreViewModel.searchVideos(
            this.searchKey, sortOrder, function == 3
        )
        mVideoStoreViewModel.searchResults.observe(
            viewLifecycleOwner
        ) { videos: List<VideoItem> ->
            updateSearchResults(
                videos
            )
        }
    }

    fun setViewType(viewType: Int) {
        // Only a real change sets isLoading, so the reloaded list scrolls to the top. The layout
        // manager swap itself happens in setUpdatingUi when intLive delivers a view type.
        if (getAdapterViewType() != viewType) {
            mVideoLibraryViewModel.isLoading = true
            mVideoLibraryViewModel.setViewType(viewType)
        }
    }

    fun getAdapterViewType(): Int {
        return mVideoAdapter.getViewType()
    }

    private fun isFileOperatorEnabled(): Boolean {
        return fileOperator?.isEnabled ?: true
    }

    private fun isSecureMode(): Boolean {
        return fileOperator?.isSecure ?: false
    }

    // UI更新相关
    private fun updateToolbarTitle() {
        if (requireActivity() is OnUpdateUIListener) {
            val refreshHost = requireActivity() as OnUpdateUIListener
            // Mode 1 shows the key's file name without extension, for example "/storage/Movies"
            // becomes "Movies". Mode 2 shows the raw key, or the folder string when the key is
            // empty. Mode 3 and the rest use fixed strings.
            when (function) {
                1 -> {
                    refreshHost.setActionBarTitle(File(searchKey).nameWithoutExtension)
                }

                2 -> {
                    refreshHost.setActionBarTitle(
                        if (TextUtils.isEmpty(searchKey)) getString(
                            R.string.folder
                        ) else searchKey
                    )
                }

                3 -> {
                    refreshHost.setActionBarTitle(getString(R.string.private_video))
                }

                else -> {
                    refreshHost.setActionBarTitle(getString(R.string.video))
                }
            }
        }
        // The parent fragment gets the same title when it implements OnUpdateUIListener, so both
        // hosts stay in step.
        if (parentFragment != null && requireParentFragment() is OnUpdateUIListener) {
            val refreshHost = requireParentFragment() as OnUpdateUIListener
            when (function) {
                1 -> {
                    refreshHost.setActionBarTitle(File(searchKey).nameWithoutExtension)
                }

                2 -> {
                    refreshHost.setActionBarTitle(
                        if (TextUtils.isEmpty(searchKey)) getString(
                            R.string.folder
                        ) else searchKey
                    )
                }

                3 -> {
                    refreshHost.setActionBarTitle(getString(R.string.private_video))
                }

                else -> {
                    refreshHost.setActionBarTitle(getString(R.string.video))
                }
            }
        }
    }

    private fun updateActionBarFlags() {
        val actionBarActivity = activity as? AppCompatActivity
        actionBarActivity?.supportActionBar?.let {
            // The infix `and` binds tighter than `!=`, so each flag is masked before comparison.
            // Both flags must be set: options with only HOME_AS_UP give false, and the fragment
            // then sets both flags to whether the mode is 1 or 2.
            hasDisplayFlags =
                (it.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0 && it.displayOptions and ActionBar.DISPLAY_SHOW_HOME != 0)
            if (!hasDisplayFlags) {
                val shouldDisplay = function == 1 || function == 2
                it.setDisplayHomeAsUpEnabled(shouldDisplay)
                it.setDisplayShowHomeEnabled(shouldDisplay)
            }
        }
    }

    private fun setupViewModelsAndObservers() {
        // 获取视图模型实例
        mVideoStoreViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireActivity().application)
        ).get(searchKey, DeviceViewModel::class.java)

        // Shared with any other fragment of the same activity. The selection, rename and encrypt
        // lists stored here outlive individual callbacks.
        mVideoLibraryViewModel = ViewModelProvider(
            requireActivity(),
            GalleryViewModelFactory(requireActivity().application)
        ).get(GalleryViewModel::class.java)
        // Marks the first list delivery as the result of a load, so updateVideoList scrolls it to
        // the top.
        mVideoLibraryViewModel.isLoading = true

        requireContext().dataStore.data.asLiveData().observe(viewLifecycleOwner) { preferences ->
            val lastPlayedId = preferences[longPreferencesKey(
                if (function != 3) "last_play_video_id" else "last_play_encrypted_video_id"
            )] ?: -1L
            if (function != 2) {
                mVideoAdapter.setLastPlayedId(lastPlayedId)
            }
        }

        // 根据模式设置数据源
        if (!TextUtils.isEmpty(searchKey)) {
            when (function) {
                2 -> {
                    mVideoStoreViewModel.searchVideos(
                        searchKey, sortOrder, function == 3
                    )
                    mVideoStoreViewModel.searchResults.observe(
                        viewLifecycleOwner
                    ) { videos: List<VideoItem> -> showEmptyOrList(videos) }
                }

                3 -> {
                    mVideoStoreViewModel.videoLiveData.observe(
                        viewLifecycleOwner
                    ) { videos: List<VideoItem> -> updateVideoList(videos) }
                }

                else -> {
                    mVideoStoreViewModel.loadVideos(
                        searchKey, sortOrder, function == 3
                    )
                    mVideoStoreViewModel.folderVideoLiveData.observe(
                        viewLifecycleOwner
                    ) { videos: List<VideoItem> -> updateVideoList(videos) }
                }
            }
        } else {
            mVideoStoreViewModel.videoLiveData.observe(
                viewLifecycleOwner
            ) { videos: List<VideoItem> -> updateVideoList(videos) }
        }
        //确保存在删除结果接收
        mVideoStoreViewModel.updateResult.observe(
            viewLifecycleOwner
        ) { result: Any? -> onDeleteResult(result) }

        // Each emission re-subscribes sortLive, with the emitted flag deciding whether sort
        // changes reload the data.
        mVideoLibraryViewModel.boolLive.observe(viewLifecycleOwner) {
            observeSelection(it)
        }
        // intLive carries the view type that setUpdatingUi applies to the layout manager and the
        // adapter.
        mVideoLibraryViewModel.intLive.observe(viewLifecycleOwner) {
            setUpdatingUi(it)
        }

        mVideoLibraryViewModel.flagLive.observe(viewLifecycleOwner) {
            setBottomBarVisibility(it)
        }

        mBinding.includeBottom.btnAction.setOnClickListener {
            onBackButtonClicked(it)
        }

        // This reads the store on the IO dispatcher and hands the id to the adapter on the main
        // thread; it may race with the preference observer above that sets the same id.
        lifecycleScope.launch(Dispatchers.IO) {
            val lastPlayedId =
                VideoStore.getInstance(requireActivity().applicationContext).getLastPlayedId()
            withContext(Dispatchers.Main) {
                mVideoAdapter.setLastPlayedId(lastPlayedId)
            }
        }
        // Passes Any?, so this resolves to the PendingIntent-handling overload of onRenameResult
        // and not the ActivityResult one.
        mVideoStoreViewModel.uriData.observe(
            viewLifecycleOwner
        ) { grantedUris: Any? -> onRenameResult(grantedUris) }
        // The Pair's second element is treated as a video to drop from playback and report with
        // operation type 3.
        mVideoLibraryViewModel.sortOrderData.observe(
            viewLifecycleOwner
        ) { result ->
            setShareUris(result)
        }
    }

    private fun setupEmptyView() {
        mBinding.includeEmpty.ivEmpty.background =
            ContextCompat.getDrawable(
                requireContext(), R.drawable.bg_empty
            )

        mBinding.includeEmpty.tvEmpty.text = getString(R.string.no_video)
    }

    private fun verifyEncryptedAccess() {
        // PendingIntent-based verification is not used here. PasswordVerifier gets one path that
        // launches a verification screen through openEncryptedActivity, and a `situation` path
        // that opens the encrypted list directly.
        PasswordVerifier.verify(
            requireActivity() as AppCompatActivity,
            { intent, complete -> openEncryptedActivity(intent, complete) },
            situation = {
                encryptedLauncher.launch(EncryptedActivity2.createIntent(requireContext()))
            })
    }

    private fun verifyAndEncrypt(video: VideoItem) {
        PasswordVerifier.verify(
            requireActivity() as AppCompatActivity,
            { intent, complete -> openEncryptedActivity(intent, complete) },
            situation = {
                confirmEncrypt(video)
            })
    }

    private fun openEncryptedActivity(
        intent: Intent, afterValidate: (Boolean) -> Unit
    ) {
        // The callback is stored before launching. A second call before the result arrives
        // overwrites it, so only one verification can be pending at a time.
        completeCallback = afterValidate
        intentLauncher.launch(intent)
    }

    private fun confirmEncrypt(video: VideoItem) {
        VideoDialogs.showEncryptConfirm(parentFragmentManager, object : DialogCallback<Int> {
            override fun onResult(result: Int) {
                // Only a dialog result of 1 starts encryption; any other value does nothing.
                if (result == 1) {
                    encryptVideo(video)
                }
            }
        })
    }

    fun showSortDialog() {
        VideoDialogs.showSort(
            parentFragmentManager,
            0,
            sortOrder.first,
            sortOrder.second,
            object : DialogCallback<Pair<String, Boolean>> {
                override fun onResult(result: Pair<String, Boolean>) {
                    // isLoading makes the reloaded list scroll to the top. This fragment's
                    // sortOrder changes only when sortLive reaches applySortOrder.
                    mVideoLibraryViewModel.isLoading = true
                    mVideoLibraryViewModel.setSortOrder(
                        result.first,
                        result.second,
                        false,
                        function == 3
                    )
                }
            })
    }

    // 播放视频
    private fun playVideo(video: VideoItem, pos: Int) {
        // Does nothing when fileOperator is null. Otherwise it records the play, stores the
        // last-played time and last-opened item, highlights the item in the adapter, and hands the
        // operator a config with the list, the position and the copied screen and repeat modes.
        fileOperator?.let { op ->
            if (context != null) {
                op.recordVideo(requireContext(), video)
            }
            val playedTime = System.currentTimeMillis()
            VideoStore.getInstance(requireActivity().applicationContext)
                .setLastPlayed(video, playedTime)
            VideoStore.getInstance(requireActivity().applicationContext)
                .setLastOpened(video)
            mVideoAdapter.setLastPlayedId(video.id)
            val builder = VideoConfigBean.Builder()
            videoConfig?.let {
                builder.setScreenMode(it.screenMode)
                builder.setRepeatMode(it.repeatMode)
            }
            builder.setVideos(VideoListHelper.getVideos(mVideoAdapter.currentList, function != 2))
            builder.setPosition(VideoListHelper.getVideoPosition(pos, function != 2))
            op.showVideo(requireContext(), builder.build())
        }
    }

    private fun playEncryptedVideo(video: VideoItem, pos: Int) {
        // Unlike playVideo, it copies no screen or repeat mode and calls getVideos without the
        // mode flag, while the position still uses function != 2.
        fileOperator?.let { op ->
            op.recordVideo(requireContext(), video)
            val store = VideoStore.getInstance(requireContext().applicationContext)
            store.setLastPlayed(video, System.currentTimeMillis())
            store.setLastOpened(video)
            mVideoAdapter.setLastPlayedId(video.id)
            op.showVideo(
                requireContext(),
                VideoConfigBean.Builder()
                    .setVideos(VideoListHelper.getVideos(mVideoAdapter.currentList))
                    .setPosition(VideoListHelper.getVideoPosition(pos, function != 2))
                    .build()
            )
        }
    }

    private fun checkPermissionAndPlay(video: VideoItem, pos: Int) {
        // Either all-files access or the storage permission is enough; without both the request is
        // made and playback is abandoned.
        if (!StoragePermission.hasAllFilesAccess(requireContext()) &&
            !StoragePermission.hasStoragePermission(requireContext())
        ) {
            StoragePermission.request(this)
            return
        }
        // Status 1 hands playback to fileOperator. Status 0 needs the overlay permission and plays
        // through AudioPlayService. Any other status, or a null fileOperator, does nothing.
        if (fileOperator?.status == 1) {
            fileOperator?.play(
                requireContext(),
                VideoConfigBean.Builder()
                    .setPosition(VideoListHelper.getVideoPosition(pos, function != 2))
                    .setVideo(video)
                    .setVideos(VideoListHelper.getVideos(mVideoAdapter.currentList, function != 2))
                    .build()
            )
        } else if (fileOperator?.status == 0) {
            if (OverlayPermission.isGranted(requireContext())) {
                val store = VideoStore.getInstance(requireContext().applicationContext)
                // A running floating player is closed and stopped first, so audio playback does
                // not run beside it.
                if (store.isFloatingMode()) {
                    store.setFloatingMode(false)
                    fileOperator?.closeFloatingWindow(requireActivity().application, true)
                    store.stopPlay()
                }
                // When no audio is playing yet, the helper is prepared, the playlist set and the
                // foreground service started before the start broadcast. When audio is already
                // playing, only the playlist is replaced and the broadcast sent.
                if (!store.isAudioPlaying()) {
                    AudioPlayHelper.prepare(requireActivity())
                    store.setPlayList(
                        VideoListHelper.getVideos(mVideoAdapter.currentList, function != 2),
                        VideoListHelper.getVideoPosition(pos, function != 2)
                    )
                    ContextCompat.startForegroundService(
                        requireContext(),
                        Intent(requireContext(), AudioPlayService::class.java)
                    )
                    requireActivity().sendBroadcast(Intent("com.fenvaro.videoconfig.CLICK_START_AUDIO_PLAY"))
                    return
                }
                store.setPlayList(
                    VideoListHelper.getVideos(mVideoAdapter.currentList, function != 2),
                    VideoListHelper.getVideoPosition(pos, function != 2)
                )
                requireActivity().sendBroadcast(Intent("com.fenvaro.videoconfig.CLICK_START_AUDIO_PLAY"))
                return
            }
            val builder = AlertDialog.Builder(
                requireContext(),
                R.style.dialog_theme
            ).apply {
                setTitle(R.string.permission_title)
                setMessage(R.string.permission_message)
                setCancelable(true)
                setNegativeButton(getString(android.R.string.cancel)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                setPositiveButton(getString(android.R.string.ok)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    OverlayPermission.request(
                        requireContext()
                    )
                }
            }
            // AlertDialog creates its buttons only once shown, so getButton must come after show()
            // or it returns null.
            val dialog = builder.create()
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.dialog_positive
                    )
                )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.dialog_negative
                    )
                )
        }
    }

    private fun encryptVideo(video: VideoItem) {
        // Selection is disabled for the whole operation and re-enabled in each of the three
        // listener callbacks.
        mVideoLibraryViewModel.isSelectionEnabled = false
        ProgressDialogHelper.newInstance(getString(R.string.encrypting))
            .onCancel { }
            .show(parentFragmentManager, ProgressDialogHelper.DIALOG_TAG)
        FileOperations.encrypt(
            requireActivity().application,
            MediaType.VIDEO,
            video.uriString,
            video.path,
            video.size,
            object : ProgressListener {
                override fun onProgress(progress: Double) {
                    // Fractional progress is truncated, so 42.9 is reported as 42.
                    mVideoLibraryViewModel.setProgress(progress.toInt())
                }
            },
            object : OperationListener {
                override fun onSuccess(enum: OperationType, fileBeans: List<FileBean>) {
                    mVideoLibraryViewModel.isSelectionEnabled = true
                    mVideoLibraryViewModel.isSelected = true
                    // encryptList is reset to this single video, which onRenameResult later reads
                    // to finish the operation.
                    mVideoLibraryViewModel.encryptList.clear()
                    mVideoLibraryViewModel.encryptList.add(video)
                    for (entry in fileBeans) {
                        mVideoLibraryViewModel.setFilePath(entry.encryptedPath)
                        mVideoStoreViewModel.setEncryptedState(listOf(video), entry.encryptedPath)
                    }
                    // Below Android 11 the follow-up steps run here. On Android 11 and later they
                    // are left to onRenameResult(ActivityResult), which reads encryptList and
                    // getFilePath.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        playVideoFromListAction(listOf(video))
                        setVideos(mVideoLibraryViewModel.encryptList)
                        createOperateRequest(2, listOf(video))
                    }
                }

                override fun onError(
                    enum: OperationType,
                    e: Exception,
                    intent: PendingIntent?,
                    list: List<FileBean>?,
                ) {
                    mVideoLibraryViewModel.isSelectionEnabled = true
                    mVideoLibraryViewModel.isSelected = false
                }

                override fun onCancel(enum: OperationType, fileBeans: List<FileBean>) {
                    mVideoLibraryViewModel.isSelectionEnabled = true
                    mVideoLibraryViewModel.isSelected = false
                }
            })
    }

    private fun decryptVideo(video: VideoItem) {
        // Like encryptVideo, selection stays disabled until success, error or cancel.
        mVideoLibraryViewModel.isSelectionEnabled = false
        ProgressDialogHelper.newInstance(getString(R.string.decrypting))
            .onCancel { }
            .show(parentFragmentManager, ProgressDialogHelper.DIALOG_TAG)
        FileOperations.decrypt(
            requireActivity().application,
            MediaType.VIDEO,
            video.title,
            video.displayName,
            video.size,
            video.width,
            video.height,
            video.path,
            video.lastCopyPath,
            object : ProgressListener {
                override fun onProgress(progress: Double) {
                    mVideoLibraryViewModel.setProgress(progress.toInt())
                }
            },
            object : OperationListener {
                override fun onSuccess(enum: OperationType, fileBeans: List<FileBean>) {
                    mVideoLibraryViewModel.isSelectionEnabled = true
                    mVideoLibraryViewModel.isSelected = true
                    // Each returned FileBean's originalPath is reported to both view models for
                    // this one video.
                    for (entry in fileBeans) {
                        mVideoStoreViewModel.onDecrypted(video, entry.originalPath)
                        mVideoLibraryViewModel.addDecrypted(entry.originalPath, video)
                    }
                }

                override fun onError(
                    enum: OperationType,
                    e: Exception,
                    intent: PendingIntent?,
                    list: List<FileBean>?,
                ) {
                    mVideoLibraryViewModel.isSelectionEnabled = true
                    mVideoLibraryViewModel.isSelected = false
                }

                override fun onCancel(enum: OperationType, fileBeans: List<FileBean>) {
                    mVideoLibraryViewModel.isSelectionEnabled = true
                    mVideoLibraryViewModel.isSelected = false
                }
            })
    }

    // Removes the given videos from the audio or floating play queue
    private fun playVideoFromListAction(videoItems: List<VideoItem>) {
        val store = VideoStore.getInstance(requireActivity().applicationContext)
        val service = AudioPlayService.getInstance()
        // Three cases. With AudioPlayService running, the items leave its queue, and an empty
        // current item ends audio play by broadcast. With neither the service nor the floating
        // player, only the last-played record is cleared when it matches one of the items. With
        // the floating player, the items leave its queue, and it is torn down when nothing remains
        // current.
        if (service != null && service.isRunning()) {
            store.removeVideos(videoItems.toMutableList())
            if (store.currentVideo == null) {
                requireContext().sendBroadcast(Intent("com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY"))
                return
            }
        } else {
            if (!store.isFloatingMode()) {
                // Runs in MainScope on Dispatchers.Default, so it is not cancelled with this
                // fragment.
                MainScope().launch(Dispatchers.Default) {
                    val lastVideo = mVideoStoreViewModel.getLastPlayedVideo(false)
                    if (lastVideo != null) {
                        for (video in videoItems) {
                            if (lastVideo.id == video.id) {
                                store.clearLastPlayed()
                            }
                        }
                    }
                }
                return
            }
            store.removeVideos(videoItems.toMutableList())
            if (store.currentVideo == null) {
                store.setPlaying(false)
                store.setFloatingMode(false)
                fileOperator?.closeFloatingWindow(requireActivity().application, true)
                store.stopPlay()
                store.release()
            }
        }
    }

    private fun shareVideo(video: VideoItem) {
        // The item's content URI is sent as EXTRA_STREAM with the item's own MIME type, through a
        // chooser.
        val url = Uri.parse(video.uriString)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, url)
            type = video.mimeType
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
    }

    private fun setShareUris(result: Pair<Any, VideoItem>) {
        playVideoFromListAction(listOf(result.second))
        setVideos(mutableListOf(result.second))
        createOperateRequest(3, listOf(result.second))
    }

    private fun setVideos(videos: List<VideoItem>) {}

    private fun renameVideo(item: VideoItem?, name: String, pos: Int) {
        // The arguments are stashed in the shared view model first so that onPlayResult can repeat
        // the rename after the user grants permission.
        mVideoLibraryViewModel.renamePosition = pos
        mVideoLibraryViewModel.renameVideo = item
        mVideoLibraryViewModel.renameName = name
        if (item != null) {
            if (SdCardHelper.isSdPath(item.path)) {
                val file = File(item.folderPath, item.displayName)
                // SD-card renames keep the old suffix, for example name "Trip" with suffix "mp4"
                // becomes "Trip.mp4". Success updates the view model, VideoStore and the operation
                // list before the toast.
                val newFileName = name + "." + item.suffix
                if (SdCardHelper.rename(requireContext(), file.path, newFileName)) {
                    mVideoStoreViewModel.renameVideo(item, name)
                    VideoStore.getInstance(requireActivity().applicationContext)
                        .renameVideo(item, name)
                    createOperateRequest(1, listOf(item))
                    Toast.makeText(requireContext(), R.string.rename_success, Toast.LENGTH_SHORT).show()
                    return
                }
                Toast.makeText(requireContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show()
                return
            }
            // Other paths rename on Dispatchers.Default. Success redraws the row on the UI thread,
            // and a permission prompt goes to playLauncher.
            MainScope().launch(Dispatchers.Default) {
                FileOperations.rename(
                    requireContext(),
                    MediaType.VIDEO,
                    item.id,
                    item.folderPath,
                    name,
                    item.title,
                    item.suffix,
                    object : FileOperations.RenameListener {
                        override fun onRenamed() {
                            requireActivity().runOnUiThread {
                                mVideoAdapter.notifyItemChanged(pos)
                            }
                        }

                        override fun onPermissionRequired(intent: PendingIntent) {
                            playLauncher.launch(IntentSenderRequest.Builder(intent.intentSender).build())
                        }
                    })
            }
        }
    }

    private fun deleteVideos(videos: List<VideoItem>) {
        val uriList: MutableList<String> = ArrayList()
        val fileBeans = mutableListOf<VideoItem>()
        var showSafDialog = false
        // One SD-card item sends the whole list to deleteSdFiles after SD access. For three videos
        // with one on the card, access is requested once, and deleteSdFiles gets all three videos
        // and the one SD path.
        for (videoBean in videos) {
            if (SdCardHelper.isSdPath(videoBean.folderPath)) {
                val file = File(videoBean.folderPath, videoBean.displayName).path
                uriList.add(file)
                showSafDialog = true
                continue
            }
            fileBeans.add(videoBean)
        }
        if (showSafDialog) {
            SdCardHelper.requestAccess(
                this,
                SdCardHelper.key()
            ) { deleteSdFiles(videos, uriList) }
            return
        }
        // From Android 11 on, and outside the encrypted list, the view model deletes directly, and
        // any system confirmation comes back through updateResult. Otherwise the app's own dialog
        // asks, with -1 meaning confirm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && function != 3) {
            mVideoStoreViewModel.deleteFiles(videos)
            return
        }
        VideoDialogs.showDeleteConfirm(parentFragmentManager, object : DialogCallback<Int> {
            override fun onResult(result: Int) {
                if (result == -1) {
                    mVideoStoreViewModel.deleteFiles(videos)
                    playVideoFromListAction(videos.toMutableList())
                    setVideos(videos.toMutableList())
                    createOperateRequest(0, videos.toMutableList())
                }
            }
        })
    }

    private fun deleteSdFiles(
        deleteList: List<VideoItem>,
        sdFileList: List<String>,
    ) {
        // Follows the same version and mode split as the tail of deleteVideos.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && function != 3) {
            mVideoStoreViewModel.deleteFiles(deleteList)
        } else {
            VideoDialogs.showDeleteConfirm(parentFragmentManager, object : DialogCallback<Int> {
                override fun onResult(result: Int) {
                    if (result == -1) {
                        mVideoStoreViewModel.deleteFiles(deleteList)
                        playVideoFromListAction(deleteList.toMutableList())
                        setVideos(deleteList.toMutableList())
                        createOperateRequest(0, deleteList.toMutableList())
                    }
                }
            })
        }
    }

    private fun onEncryptResult(result: ActivityResult) {}

    private fun onVideoDetailResult(result: ActivityResult) {
        // Only result code 1116 carrying an ARG_VIDEO extra starts encryption, and it does so
        // without the password check or confirm dialog used by the menu.
        if (result.resultCode == 1116) {
            val intent = result.data
            intent?.getParcelableExtra<VideoItem>("ARG_VIDEO")?.let { video ->
                encryptVideo(video)
            }
        }
    }

    private fun onPlayResult(result: ActivityResult) {
        // Any result other than RESULT_OK drops the stashed rename.
        if (result.resultCode == Activity.RESULT_OK) {
            renameVideo(
                mVideoLibraryViewModel.renameVideo,
                mVideoLibraryViewModel.renameName,
                mVideoLibraryViewModel.renamePosition
            )
        }
    }

    private fun onDeleteRequestResult(result: ActivityResult) {
        // After the user approves the system delete, the items leave playback and the view model.
        // The action mode is then finished, and onDestroyActionMode also clears the tracker.
        if (result.resultCode == Activity.RESULT_OK) {
            playVideoFromListAction(mVideoLibraryViewModel.selection)
            mVideoStoreViewModel.removeVideos(mVideoLibraryViewModel.selection)
            setVideos(mVideoLibraryViewModel.selection)
            createOperateRequest(0, mVideoLibraryViewModel.selection)
            actionMode?.finish()
            mVideoTracker.clearSelection()
            Toast.makeText(requireContext(), R.string.delete_success, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onRenameResult(result: ActivityResult) {
        // RESULT_OK finishes an encryption started on Android 11 or later, using encryptList and
        // the path stored in onSuccess. Cancel clears encryptList on a background coroutine.
        if (result.resultCode == Activity.RESULT_OK) {
            Toast.makeText(requireContext(), R.string.encrypt_success, Toast.LENGTH_SHORT).show()
            playVideoFromListAction(mVideoLibraryViewModel.encryptList)
            mVideoStoreViewModel.updateEncrypted(
                mVideoLibraryViewModel.encryptList,
                mVideoLibraryViewModel.getFilePath()
            )
            setVideos(mVideoLibraryViewModel.encryptList)
            createOperateRequest(2, mVideoLibraryViewModel.encryptList)
            return
        }
        if (result.resultCode == Activity.RESULT_CANCELED) {
            MainScope().launch(Dispatchers.Default) {
                mVideoLibraryViewModel.encryptList.clear()
            }
        }
    }

    private fun onRenameResult(uri: Any?) {
        // Null reports success. On Android 11 and later a PendingIntent is launched for user
        // approval, and any other non-null value is ignored. Older versions show
        // operation_not_supported.
        if (uri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (uri is PendingIntent) {
                    try {
                        // 2. 获取 IntentSender 对象
                        val intentSender = uri.intentSender
                        // 3. 用 IntentSenderRequest 包装 IntentSender
                        val request = IntentSenderRequest.Builder(intentSender).build()
                        // 4. 启动它
                        pendingRenameLauncher.launch(request)
                    } catch (e: Exception) {
                        // 处理异常
                        e.printStackTrace()
                    }
                }
            } else {
                Toast.makeText(
                    requireContext(), R.string.operation_not_supported, Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            Toast.makeText(
                requireContext(), R.string.encrypt_success, Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun onDeleteResult(uri: Any?) {
        // Same shape as onRenameResult(Any?). A null result means the delete finished: a toast,
        // then the action mode and selection are closed.
        if (uri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (uri is PendingIntent) {
                    try {
                        // 2. 获取 IntentSender 对象
                        val intentSender = uri.intentSender
                        // 3. 用 IntentSenderRequest 包装 IntentSender
                        val request = IntentSenderRequest.Builder(intentSender).build()
                        // 4. 启动它
                        pendingDeleteLauncher.launch(request)
                    } catch (e: Exception) {
                        // 处理异常
                        e.printStackTrace()
                    }
                }
            } else {
                Toast.makeText(
                    requireContext(), R.string.operation_not_supported, Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            Toast.makeText(
                requireContext(), R.string.delete_success, Toast.LENGTH_SHORT
            )
                .show()
            setVideos(mVideoLibraryViewModel.selection)

            actionMode?.finish()
            mVideoTracker.clearSelection()
        }
    }

    // UI更新相关
    private fun updateVideoList(videos: List<VideoItem>) {
        // The empty view follows the raw list, while the adapter gets the list with
        // VideoListHelper's headers.
        mBinding.includeEmpty.root.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
        mVideoAdapter.submitList(VideoListHelper.withHeaders(videos, function != 2)) {
            // The callback runs after the diff is applied. Removing before posting collapses
            // several quick updates into one scroll, which scrollToTop still skips unless
            // isLoading is set.
            if (videos.isNotEmpty()) {
                handler?.removeCallbacks(refreshRunnable)
                handler?.post(refreshRunnable)
            }
        }
    }

    private fun showEmptyOrList(videos: List<VideoItem>) {
        // Always hides the empty view, even for an empty result, and passes the key to the
        // adapter.
        mBinding.includeEmpty.root.visibility = View.GONE
        mVideoAdapter.submitList(VideoListHelper.withHeaders(videos, function != 2))
        mVideoAdapter.setSearchKey(searchKey)
    }

    private fun updateSearchResults(videos: List<VideoItem>) {
        mBinding.includeEmpty.root.visibility = View.GONE
        // An empty key clears the list. Otherwise tvSearchEmpty, not the general empty view,
        // reports no matches.
        if (searchKey.isEmpty()) {
            mVideoAdapter.submitList(ArrayList())
        } else {
            mBinding.tvSearchEmpty.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
            mVideoAdapter.submitList(VideoListHelper.withHeaders(videos, function != 2))
            mVideoAdapter.setSearchKey(searchKey)
        }
    }

    private fun setUpdatingUi(viewType: Int?) {
        if (viewType != getAdapterViewType()) {
            // 1 installs the same two-column grid and span rule as setupRecyclerView, and 0 a
            // vertical list. Any other value keeps the layout manager but still sets the adapter's
            // view type.
            if (viewType == 1) {
                val layoutManager =
                    GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (mVideoAdapter.getItemViewType(position) != 2 &&
                            mVideoAdapter.getItemViewType(position) != 3
                        ) 1 else 2
                    }
                }
                mBinding.rvVideo.layoutManager = layoutManager
            } else if (viewType == 0) {
                mBinding.rvVideo.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            }
            mVideoAdapter.setViewType(viewType!!)
        }
    }

    private fun setBottomBarVisibility(visible: Boolean) {
        mBinding.includeBottom.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun observeSelection(isSelected: Boolean) {
        // Each emission replaces the previous sortLive observer, so one sort change reloads once.
        mVideoLibraryViewModel.sortLive.removeObservers(viewLifecycleOwner)
        mVideoLibraryViewModel.sortLive.observe(viewLifecycleOwner) { order ->
            applySortOrder(isSelected, order)
        }
    }

    private fun applySortOrder(reload: Boolean, order: Pair<String, Boolean>) {
        sortOrder = order
        // A false flag only records the order. When reloading with a key, mode 2 searches, mode 3
        // reloads everything, and the rest reload the folder. Without a key, mode 2 shows an empty
        // list and the others reload everything.
        if (reload) {
            if (!TextUtils.isEmpty(searchKey)) {
                when (function) {
                    2 -> mVideoStoreViewModel.searchVideos(searchKey, order, function == 3)
                    3 -> mVideoStoreViewModel.loadAll(order, function == 3)
                    else -> mVideoStoreViewModel.loadVideos(searchKey, order, function == 3)
                }
            } else if (function == 2) {
                mBinding.includeEmpty.root.visibility = View.GONE
                mVideoAdapter.submitList(ArrayList())
            } else {
                mVideoStoreViewModel.loadAll(order, function == 3)
            }
        }
    }

    private fun scrollToTop() {
        // Posting to the RecyclerView defers the scroll until after the pending layout of the new
        // list.
        if (mVideoLibraryViewModel.isLoading) {
            try {
                mBinding.rvVideo.post {
                    mBinding.rvVideo.smoothScrollToPosition(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setActionModeTitle(title: String, mode: ActionMode?) {
        val spannableString = SpannableString(title)
        // The span covers the whole string, so the entire "selected/total" title takes the
        // action_mode_title color.
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.action_mode_title)),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mode?.title = spannableString
    }

    fun ActionBarContextView.styleActionModeCloseView() {
        // Posted so that the bar's children exist. The title, the close icon and the text-style
        // menu items all get the same color int -1 on every call to onPrepareActionMode.
        post {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is LinearLayout) {
                    val title = child.findViewById<TextView>(androidx.appcompat.R.id.action_bar_title)
                    title?.setTextColor(-1)
                }

                val closeButton =
                    child.findViewById<ImageView>(androidx.appcompat.R.id.action_mode_close_button)
                if (closeButton != null) {
                    closeButton.setImageResource(R.drawable.ic_close)
                    val drawable = closeButton.drawable
                    drawable?.setColorFilter(-1, PorterDuff.Mode.SRC_IN)
                }
                if (child is ActionMenuView) {
                    for (j in 0 until child.childCount) {
                        val menuItem = child.getChildAt(j)
                        if (menuItem is TextView) {
                            menuItem.setTextColor(-1)
                        }
                    }
                }
            }
        }
    }

    private fun createOperateRequest(
        type: Int,
        operateList: List<VideoItem>,
        fileBeans: List<Parcelable> = ArrayList()
    ): List<*> {
        // Both lists are copied into fresh ArrayLists before OperationHelper gets them. Callers
        // pass 0 after deletes, 1 after renames, 2 after encryption and 3 from setShareUris; none
        // of them use the returned list.
        val selection = ArrayList<VideoItem>()
        selection.addAll(operateList)
        val targetList = ArrayList<VideoItem>()
        targetList.addAll(VideoListHelper.getVideos(mVideoAdapter.currentList, function != 2))
        return OperationHelper.buildOperateList(
            requireContext(), type, selection, targetList, fileBeans
        )
    }

    private class RenameListener(
        private val fragment: VideoListFragment,
        private val target: VideoItem,
        private val position: Int
    ) : OperationListener {
        override fun onOperationDone(
            enum: FileOperation,
            fileBeans: MutableList<MediaItem>
        ) {
        }

        override fun onOperationError(
            enum: FileOperation,
            exception: Exception,
            intentSender: PendingIntent?,
            fileBeans: MutableList<MediaItem>?
        ) {
            // Only RENAME is handled. On Android 10 and later a RecoverableSecurityException is
            // turned into a playLauncher prompt, so onPlayResult can retry the rename. Other
            // errors show rename_failed.
            if (enum != FileOperation.RENAME) return
            MainScope().launch(Dispatchers.Main) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exception is RecoverableSecurityException) {
                    try {
                        val pendingIntent = exception.userAction.actionIntent
                        fragment.playLauncher.launch(
                            IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                        )
                        return@launch
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@launch
                    }
                }
                Toast.makeText(fragment.requireContext(), StringRes.rename_failed, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onOperationSuccess(
            enum: FileOperation,
            fileBeans: MutableList<MediaItem>
        ) {
            if (enum != FileOperation.RENAME) return
            MainScope().launch(Dispatchers.Main) {
                // The fragment's fileBeans is replaced by the results. Each item then updates the
                // view model, the player's title and the operation list, then redraws the row and
                // toasts.
                fragment.fileBeans.clear()
                fragment.fileBeans.addAll(fileBeans)
                for (mediaItem in fileBeans) {
                    fragment.mVideoStoreViewModel.updateVideoInfo(
                        mediaItem.getMediaId(),
                        mediaItem.getTitle(),
                        mediaItem.getDisplayName(),
                        mediaItem.getFilePath()
                    )
                    MediaPlayerController.getInstance(fragment.requireActivity().applicationContext).updateTitle(
                        target,
                        mediaItem.getTitle()
                    )
                    fragment.createOperateRequest(
                        1,
                        mutableListOf(target),
                        fileBeans
                    )
                    fragment.mVideoAdapter.notifyItemChanged(position)
                    Toast.makeText(fragment.requireContext(), StringRes.rename_success, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private class SelectionPolicy : SelectionTracker.SelectionPredicate<VideoItem>() {
        override fun canSelectMultiple(): Boolean = true

        override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
            // -1 is RecyclerView.NO_POSITION. That and Int.MAX_VALUE are refused, and every other
            // position is allowed.
            return position != -1 && position != Int.MAX_VALUE
        }

        // Items carrying the sentinel ids -1 and -999 are never selectable
        override fun canSetStateForKey(key: VideoItem, nextState: Boolean): Boolean {
            return key.getItemId() != -1L && key.getItemId() != -999L
        }
    }

    private class RenameResultCallback(
        private val fragment: VideoListFragment,
        private val target: VideoItem,
        private val position: Int
    ) : Callback<String> {
        /**
         * Routes the dialog's text into renameVideo with the item and the adapter position
         * captured at construction.
         */
        override fun onResult(result: String) {
            fragment.renameVideo(target, result, position)
        }
    }

    private class ScanResultCallback(
        private val fragment: VideoListFragment,
        private val target: VideoItem,
        private val position: Int
    ) : Callback<String> {
        /**
         * Behaves exactly like RenameResultCallback.
         */
        override fun onResult(result: String) {
            fragment.renameVideo(target, result, position)
        }
    }

    private class CancelCallback : Callback<Int> {
        override fun onResult(value: Int) {
            // value is compared with the resource id android.R.string.cancel, so only a dialog
            // that reports that id triggers the release.
            if (value == android.R.string.cancel) {
                VideoFileUtils.releaseCurrentFiles()
            }
        }
    }

    private class RetryCancelCallback : Callback<Int> {
        override fun onResult(value: Int) {
            // Same id check as CancelCallback, but closes pending files instead.
            if (value == android.R.string.cancel) {
                VideoFileUtils.closePendingFiles()
            }
        }
    }

    private class ConfirmCallback(
        private val fragment: VideoListFragment,
        private val deleted: MutableList<VideoItem>,
        private val remaining: List<VideoItem>
    ) : Callback<Int> {
        override fun onResult(value: Int) {
            // Only -1 confirms. `deleted` goes to SafUtils, while `remaining` is what gets passed
            // to the view model, the play queue and the operation request.
            if (value != -1) return
            SafUtils.deleteFiles(fragment.requireContext(), deleted) { }
            fragment.mVideoStoreViewModel.updateVideos(remaining)
            fragment.playVideoFromListAction(remaining.toMutableList())
            fragment.setVideos(remaining.toMutableList())
            fragment.createOperateRequest(0, remaining.toMutableList())
        }
    }

    private class SpanSizeLookup(
        private val fragment: VideoListFragment
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val viewType = fragment.mVideoAdapter.getItemViewType(position)
            // The same rule as the inline lookups: view types 2 and 3 span both columns.
            return if (viewType == 2 || viewType == 3) {
                2
            } else {
                1
            }
        }
    }

    private suspend fun clearMetaCache() {
        for (item in mVideoLibraryViewModel.getFolderItems()) {
            val file = File(mVideoLibraryViewModel.getSearchQuery())
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private suspend fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Unlike restoreFileBeans, this clears the list before adding the items saved under
            // "mFileBeans".
            val restored = savedInstanceState.getParcelableArrayList<VideoItem>("mFileBeans")
            if (restored != null) {
                getFileBeans().clear()
                getFileBeans().addAll(restored)
            }
        }
    }
}
