/*
 * Runs a video search over the view model. Each edit of the search field either clears the results
 * when the text is blank or asks DeviceViewModel to search, and the model's searchResults then
 * refill the adapter. A row's "more" button only selects the video in the model; the selectedVideo
 * observer is what opens the options dialog. Deleting records the videos in `deleting` before the
 * request. The model's intents then answer with either a PendingIntent, whose result comes back
 * through deleteLauncher, or null, and both paths end in onDeleted.
 */
package com.fenvaro.videolibrary.ui.search

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.DeviceViewModel
import app.factory.ViewModelFactory
import app.media.model.VideoItem
import app.operation.OperationListener
import app.platform.ActivityResultHelper
import app.res3.CastLauncher
import app.video.VideoFileUtils
import app.video.options.VideoOptionsDialog
import com.fenvaro.videolibrary.ui.recent.RecentVideoAdapter
import dialogs.FileOperationCallback
import dialogs.FileOperationDialogs
import dialogs.MessageDialog
import F8.AdManager2
import filecallback.ProgressListener
import files.FileOperation
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaItem
import media.MediaType
import play.VideoPlayArgs
import audioplayer.musicplayer.bassboost.R

/**
 * Video search: the titles of the library's videos that contain the typed text, in the rows of the
 * recent list; a tap plays the video in the list of results, and a row's "more" button opens the
 * video's options, as on the recent screen.
 */
class SearchActivity : AppCompatActivity() {
    private lateinit var adapter: RecentVideoAdapter
    private lateinit var viewModel: DeviceViewModel
    /**
     * Fetched once when the activity is constructed and may be null, in which case edit and open
     * do nothing; onItemClick fetches the manager again on each tap instead.
     */
    private val adManager = AdManager2.getProvider()?.getAdManager()
    private val castLauncher = ActivityResultHelper.create(this)
    /** The videos of the delete under way, until the system's answer. */
    private var deleting: List<VideoItem> = emptyList()
    /**
     * A property initializer, so the launcher is registered while the activity is constructed, as
     * AndroidX requires before STARTED. Only RESULT_OK runs onDeleted; a cancel leaves the list
     * and `deleting` untouched.
     */
    private val deleteLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) onDeleted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.area4_activity_video_list)
        viewModel = ViewModelProvider(this, ViewModelFactory(application))[DeviceViewModel::class.java]
        adapter = RecentVideoAdapter(this)
        adapter.setOnVideoActionListener(object : RecentVideoAdapter.OnVideoActionListener {
            override fun onItemClick(video: VideoItem, position: Int) {
                // Plays the whole current result list from the tapped row, so tapping the third
                // result starts at index 2 with the other results as neighbours.
                AdManager2.getProvider()?.getAdManager()?.playVideo(
                    this@SearchActivity,
                    VideoPlayArgs.Builder().setList(adapter.currentList).setStartIndex(position).build()
                )
            }

            override fun onMoreClick(view: View, video: VideoItem, position: Int) {
                // The options dialog opens from the selectedVideo observer set in onCreate, not
                // from this call.
                viewModel.selectVideo(video)
            }
        })
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The list is built in code and put into the layout's container; `!!` throws if the layout
        // has no such view.
        findViewById<FrameLayout>(R.id.area4_list_container)!!.addView(list)
        val edit = findViewById<EditText>(R.id.area4_search_edit)!!
        edit.visibility = View.VISIBLE
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, which search treats as blank.
                search(s?.toString().orEmpty())
            }
        })
        viewModel.searchResults.observe(this) { adapter.submitList(it) }
        viewModel.selectedVideo.observe(this) { video -> showOptions(video) }
        // A PendingIntent means the system must confirm the delete; null means it is already done.
        // Any other value is ignored.
        viewModel.getIntents().observe(this) { value ->
            if (value is PendingIntent) {
                deleteLauncher.launch(IntentSenderRequest.Builder(value.intentSender).build())
            } else if (value == null) {
                onDeleted()
            }
        }
        // setText fires the watcher registered above, so a passed keyword runs the first search;
        // registering the watcher after this line would skip that search.
        intent.getStringExtra(EXTRA_KEYWORD)?.let { edit.setText(it) }
    }

    /** The deleted videos leave the store and the results. */
    private fun onDeleted() {
        viewModel.updateVideos(deleting)
        // `!in` compares VideoItem values with equals, so only rows equal to a deleted item leave
        // the list.
        adapter.submitList(adapter.currentList.filter { it !in deleting })
        Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show()
    }

    /** The move of the video list: a copy into Movies under the moving dialog; the store keeps the new path. */
    private fun move(video: VideoItem) {
        val moving = MessageDialog.newInstance(getString(R.string.moving))
        moving.show(supportFragmentManager, MessageDialog.TAG)
        // The isAdded check plus dismissAllowingStateLoss avoid a throw when the dialog is already
        // gone or the state has been saved.
        val dismiss = Runnable { if (moving.isAdded) moving.dismissAllowingStateLoss() }
        VideoFileUtils.exportVideo(application, MediaType.VIDEO, video.uriString, video.path, video.size,
            object : ProgressListener {
                override fun onProgress(progress: Double) {}
            },
            object : OperationListener {
                override fun onOperationSuccess(fileOperation: FileOperation, list: List<*>) {
                    for (item in list.filterIsInstance<MediaItem>()) viewModel.updatePath(listOf(video), item.filePath)
                    // The listener is not assumed to run on the main thread, so dismissal is
                    // posted to it in both the success and the error case.
                    runOnUiThread(dismiss)
                }

                override fun onOperateError(fileOperation: FileOperation, e: Exception, intent: PendingIntent?, list: List<*>?) {
                    runOnUiThread(dismiss)
                }

                override fun onOperationDone(fileOperation: FileOperation, list: List<*>) {}
            })
    }

    private fun showOptions(video: VideoItem) {
        val dialog = VideoOptionsDialog.newInstance(video, 4)
        dialog.setListener(object : VideoOptionsDialog.Listener {
            override fun cast() {
                CastLauncher.INSTANCE.startCast(this@SearchActivity, castLauncher, video.path, null)
            }

            override fun share() {
                // A stored uri string wins. A public video gets a MediaStore content uri from its
                // id. A private one goes through FileProvider, whose authority must match a
                // provider the app declares.
                val uri = when {
                    !TextUtils.isEmpty(video.uri) -> Uri.parse(video.uri)
                    !video.isPrivate -> ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id)
                    else -> FileProvider.getUriForFile(this@SearchActivity, "$packageName.video.provider", File(video.path))
                }
                val share = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .setType("video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(share, getString(R.string.area4_option_share)))
            }

            override fun info() {
                AlertDialog.Builder(this@SearchActivity)
                    .setTitle(video.title)
                    .setMessage("${video.path}\n${video.width} x ${video.height}\n${video.size / 1024} KB")
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }

            override fun add() {
                FileOperationDialogs.showPlaylistDialog(supportFragmentManager, video)
            }

            override fun edit() {
                adManager?.editVideo(this@SearchActivity, video.path)
            }

            override fun open() {
                // Each video the callback hands back goes through move on its own, with its own
                // moving dialog.
                adManager?.moveVideos(this@SearchActivity, mutableListOf(video)) { it.forEach(::move) }
            }

            override fun save() {}

            override fun download() {}

            override fun rename() {
                FileOperationDialogs.showRenameDialog(supportFragmentManager, video, object : FileOperationCallback<Any> {
                    override fun onResult(result: Any) {
                        // The rename runs on the IO dispatcher inside lifecycleScope, so it is
                        // cancelled when the activity is destroyed.
                        lifecycleScope.launch(Dispatchers.IO) {
                            VideoFileUtils.renameVideo(this@SearchActivity, MediaType.VIDEO, video.id, video.folderPath,
                                result as String, video.title, video.extension) {}
                        }
                    }
                })
            }

            override fun delete() {
                // Set before the request, because onDeleted runs later from the observer or the
                // launcher and needs this list.
                deleting = listOf(video)
                viewModel.deleteVideos(deleting)
            }

            override fun remove() {}
        })
        dialog.show(supportFragmentManager, VideoOptionsDialog.getTag())
    }

    private fun search(keyword: String) {
        // Whitespace-only text counts as blank: "  " clears the list without a query, while " cat
        // " searches for "cat".
        if (keyword.isBlank()) {
            adapter.submitList(emptyList())
        } else {
            viewModel.searchVideos(keyword.trim())
        }
    }

    companion object {
        const val EXTRA_KEYWORD = "keyword"

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            // Without an activity task to join, startActivity from another context throws unless
            // NEW_TASK is set.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
