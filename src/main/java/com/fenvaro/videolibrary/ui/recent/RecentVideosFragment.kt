/*
 * Shows a list of videos in a RecyclerView, filled from LiveData held by two activity-scoped view
 * models. Launch arguments come from createInstance and are read in onCreate. The key decides
 * which DeviceViewModel instance is used, which source is observed, and what back does. Tapping an
 * item either acts on the current playback or hands the list to the ad manager to start playing.
 * onViewCreated builds the adapter before wiring the view models, because every observer submits
 * lists to that adapter.
 */
package com.fenvaro.videolibrary.ui.recent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import res.IdRes
import res.TransitionRes
import F8.AdManager
import F8.AdManager2
import permission.PermissionHelper
import databinding.FragmentRecentBinding
import app.factory.DeviceViewModel
import app.factory.ViewModelFactory
import animator.OvershootItemAnimator
import helper.VideoListHelper
import app.gallery.GalleryViewModel
import app.gallery.ViewModelFactory as GalleryViewModelFactory
import androidx.transition.Fade
import play.VideoPlayArgs
import app.media.model.AlbumItem
import app.media.model.VideoItem
import player.MediaPlayerController
import com.fenvaro.videolibrary.ui.search.SearchActivity
import com.fenvaro.videolibrary.widget.view.TopBarView
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionInflater

/**
 * Must be created through createInstance so that the argument keys read in onCreate are present.
 */
class RecentVideosFragment : Fragment() {

    private lateinit var mVideoAdapter: RecentVideoAdapter

    private lateinit var mBinding: FragmentRecentBinding

    /**
     * Read once when the fragment is constructed. If the provider or its manager is null, item
     * taps and search quietly do nothing.
     */
    private var adManager: AdManager? = AdManager2.getProvider()?.getAdManager()

    /**
     * These lists and the rename and encryption fields are written to the saved state in
     * onSaveInstanceState.
     */
    private val deleteList: ArrayList<VideoItem> = arrayListOf()
    private val encryptedList: ArrayList<VideoItem> = arrayListOf()
    private val decryptList: ArrayList<VideoItem> = arrayListOf()
    private var encryptedVideo: VideoItem? = null
    private var renameVideo: VideoItem? = null
    private var renameTitle: String = ""
    private var dialog: AlertDialog? = null
    private var topBarView: TopBarView? = null
    /**
     * An empty key picks the shared videoList source and makes back finish the activity. A
     * non-empty key is the store key for DeviceViewModel, and back pops instead.
     */
    private var key: String = ""
    /**
     * With a non-empty key, only the value 4 triggers the recent-videos load in initViewModels.
     */
    private var function: Int = 0
    private var ready: Boolean = true
    /**
     * Cleared and refilled from the "playlist_list_key" argument on each onCreate.
     */
    private var selectedVideos: MutableList<VideoItem> = arrayListOf()

    /**
     * When true, lists pass through VideoListHelper before display and playback, and tap positions
     * are mapped with mapIndex.
     */
    private var showAd = true

    private var playlist: AlbumItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = TransitionInflater.from(requireContext())
        enterTransition = inflater.inflateTransition(TransitionRes.enter)
        exitTransition = inflater.inflateTransition(TransitionRes.exit)

        reenterTransition = Fade()
        // If there are no arguments, the field defaults above stay in place.
        arguments?.let {
            key = it.getString("key", "")
            function = it.getInt("function", 0)
            selectedVideos.clear()
            val items = it.getParcelableArrayList<VideoItem>("playlist_list_key") ?: arrayListOf()
            selectedVideos.addAll(items)
            showAd = it.getBoolean("show_ad", true)
            playlist = it.getParcelable("playlist")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentRecentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()


        // Dismissing here keeps an open dialog from outliving the fragment.
        dialog?.dismiss()
        dialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The toolbar home button and the custom back item lead to the same handleBack logic.
            android.R.id.home, IdRes.back -> {
                handleBack()
                return true
            }

            IdRes.search -> {
                showAdThenSearch()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is handed to PermissionHelper together with this fragment.
        PermissionHelper.handleResult(this, requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Empty collections and a blank rename title are skipped, so their keys are absent from
        // the bundle.
        if (deleteList.isNotEmpty()) {
            outState.putParcelableArrayList("delete_list", deleteList)
        }
        if (encryptedList.isNotEmpty()) {
            outState.putParcelableArrayList("encrypted_list", encryptedList)
        }
        if (decryptList.isNotEmpty()) {
            outState.putParcelableArrayList("decrypt_list", decryptList)
        }
        if (!TextUtils.isEmpty(renameTitle)) {
            outState.putString("rename_title", renameTitle)
        }
        renameVideo?.let {
            outState.putParcelable("rename_video", it)

        }
        encryptedVideo?.let {
            outState.putParcelable("encrypted_video", it)

        }
        // Unlike the fields above, fileBeans is written every time, even when it is empty.
        outState.putParcelableArrayList("mFileBeans", fileBeans as ArrayList<out Parcelable>)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to exist before initViewModels, because its observers call submitList
        // right away.
        initRecyclerView()

        initViewModels()

        // The top bar belongs to the host activity, so it is looked up there rather than in this
        // binding.
        topBarView = requireActivity().findViewById(IdRes.topBar)
    }

    /**
     * The adapter's mode is compared with folderLiveData values to detect when the view type
     * changes.
     */
    private fun getSelectedIndex(): Int = mVideoAdapter.getMode()

    private val itemListener = object : RecentVideoAdapter.OnVideoActionListener {
        override fun onMoreClick(
            view: View, video: VideoItem, position: Int
        ) {
            // A more-click only forwards the video to the view model as the selection.
            mVideoStoreViewModel.selectVideo(video)
        }

        override fun onItemClick(video: VideoItem, position: Int) {
            // The controller is fetched with the application context, so the same object serves
            // every tap.
            val controller = MediaPlayerController.getInstance(requireContext().applicationContext)
            if (controller.isPlayerActive() || controller.isPlaying()) {
                val currentVideo = controller.getCurrentVideo()
                // When this same video is already active and not paused, a playing state sends the
                // notification broadcast and any other state calls resume. When it is paused,
                // nothing happens. In every same-video case the method returns without starting
                // new playback.
                if (currentVideo?.id == video.id) {
                    if (!controller.isPaused()) {
                        if (controller.isPlaying()) {
                            requireContext().sendBroadcast(Intent("com.fenvaro.videoconfig.CLICK_NOTIFICATION_START_OR_RESUME"))
                        } else {
                            controller.resume()
                        }
                    }
                    return
                }
            }

            // A new session is only started when an ad manager exists. The timestamp marks when
            // the session started.
            adManager?.let {
                controller.setPlaySession(video, System.currentTimeMillis())
                it.recordPlay(requireContext(), video)
                it.playVideo(
                    requireContext(),
                    VideoPlayArgs.Builder()
                        .setList(if (showAd) VideoListHelper.mapList(mVideoAdapter.currentList) else mVideoAdapter.currentList)
                        .setStartIndex(if (showAd) VideoListHelper.mapIndex(position) else position)
                        .build()
                )
            }

        }

    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            // Item changes are assumed not to change the RecyclerView's own size.
            setHasFixedSize(true)
            itemAnimator =
                OvershootItemAnimator(OvershootInterpolator(1f))
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter is stored in mVideoAdapter so that the listener and the observers can
            // reach it later.
            mVideoAdapter = RecentVideoAdapter(requireActivity())
            adapter = mVideoAdapter
            mVideoAdapter.setOnVideoActionListener(itemListener)
        }
    }

    private fun openSearch() {
        SearchActivity.start(requireContext())
    }

    fun showAdThenSearch() {
        // Search opens only from the callback given to showInterstitial. With no ad manager,
        // nothing opens.
        adManager?.showInterstitial(requireActivity()) {
            openSearch()
        }
    }

    private fun handleBack() {
        // A keyed screen pops back through the activity. An unkeyed screen closes the whole
        // activity.
        if (!TextUtils.isEmpty(key)) {
            requireActivity().onBackPressed()
        } else {
            requireActivity().finish()
        }
    }

    private var fileBeans: List<VideoItem> = arrayListOf()


    private fun initViewModels() {
        // The key string selects the DeviceViewModel instance in the activity's store. Fragments
        // with the same key share one instance, and the empty key is a key of its own.
        mVideoStoreViewModel =
            ViewModelProvider(
                requireActivity(),
                ViewModelFactory(requireActivity().application)
            )[key, DeviceViewModel::class.java]

        // Not keyed, so all fragments in the activity share one GalleryViewModel.
        mVideoLibraryViewModel =
            ViewModelProvider(
                requireActivity(),
                GalleryViewModelFactory(
                    requireActivity().application
                )
            )[GalleryViewModel::class.java]

        mVideoLibraryViewModel.setLoading(true)
        // resultsSource also submits to the adapter. Whichever source emits last decides what is
        // shown.
        mVideoLibraryViewModel.resultsSource.observe(viewLifecycleOwner, { it: List<VideoItem> ->

            mVideoAdapter.submitList(it)
        })

        // A non-empty key with any function other than 4 observes nothing from DeviceViewModel.
        if (!TextUtils.isEmpty(key)) {
            if (function == 4) {
                // The launched block is tied to the current view's lifecycle and is cancelled
                // when that view is destroyed; the owner is captured before launching.
                val owner = viewLifecycleOwner
                // The coroutine runs on the main thread because the observer registration inside
                // it must happen there.
                owner.lifecycleScope.launch(Dispatchers.Main) {
                    // The load of 50 is called inside the coroutine before getRecentVideos is
                    // observed.
                    mVideoStoreViewModel.loadVideos(50)

                    mVideoStoreViewModel.getRecentVideos().observe(
                        owner
                    ) { videos ->
                        mBinding.emptyLayout.root.isVisible = videos.isEmpty()
                        mVideoAdapter.submitList(
                            if (showAd) VideoListHelper.mapDisplayList(videos) else videos
                        ) {}
                    }
                }
            }
        } else {
            mVideoStoreViewModel.videoList.observe(
                viewLifecycleOwner
            ) { videos ->

                if (function == 3) {
                    // Emptiness is checked on the raw list, before any mapping for display.
                    mBinding.emptyLayout.root.isVisible = videos.isEmpty()
                    mVideoAdapter.submitList(if (showAd) VideoListHelper.mapDisplayList(videos) else videos) {}
                } else {
                    mBinding.emptyLayout.root.isVisible = videos.isEmpty()
                    mVideoAdapter.submitList(if (showAd) VideoListHelper.mapDisplayList(videos) else videos) {}
                }
            }
        }

        // When the emitted view type differs from the adapter mode, the layout manager is reset to
        // a vertical list and the mode is updated. A null emission fails at the !! call.
        mVideoLibraryViewModel.folderLiveData.observe(viewLifecycleOwner, { viewType ->
            if (viewType != getSelectedIndex()) {
                mBinding.recyclerView.layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                mVideoAdapter.setMode(viewType!!)
            }
        })

    }

    private lateinit var mVideoStoreViewModel: DeviceViewModel
    private lateinit var mVideoLibraryViewModel: GalleryViewModel
    /**
     * The reload is delegated to the DeviceViewModel instance chosen by the key.
     */
    fun refreshVideos() {
        mVideoStoreViewModel.refresh()
    }

    /**
     * This needs the view to exist, because it uses viewLifecycleOwner. Each call registers
     * another set of observers on that owner.
     */
    fun loadData() {
        initViewModels()
    }

    companion object {
        private val TAG: String = RecentVideosFragment::class.java.simpleName
        /**
         * Every parameter has a default. A null playlist is stored as a null parcelable, and
         * onCreate then reads it back as null.
         */
        fun createInstance(
            key: String = "",
            function: Int = 0,
            selectVideoIds: ArrayList<VideoItem> = arrayListOf(),
            showAd: Boolean = true,
            playlist: AlbumItem? = null
        ): RecentVideosFragment =
            RecentVideosFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "key",
                        key,
                    )
                    putInt("function", function)

                    putParcelableArrayList(
                        "playlist_list_key",
                        selectVideoIds
                    )
                    putBoolean("show_ad", showAd)
                    putParcelable("playlist", playlist)
                }
            }
    }


}
