/*
 * Shows the recent videos in a fragment and handles the per-video options opened from that list.
 * The activity and the fragment share the DeviceViewModel stored under the key recent. The
 * fragment's selection reaches showOptions through selectedVideo. A delete started here comes back
 * through getIntents, either as a system request that deleteLauncher runs or as a finished result.
 * The videos of that delete wait in deleting, so onDeleted can drop them from the store once it
 * succeeds.
 */
package com.fenvaro.videolibrary.ui.recent

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.factory.DeviceViewModel
import app.factory.ViewModelFactory
import app.media.model.VideoItem
import app.operation.OperationListener
import app.platform.ActivityResultHelper
import app.res3.CastLauncher
import app.video.VideoFileUtils
import app.video.options.VideoOptionsDialog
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
import audioplayer.musicplayer.bassboost.R

/**
 * The recently played videos on a screen of their own (the "show all" of the recent strip): hosts
 * RecentVideosFragment with the recent list (function 4). A video's options do what they do in the
 * video list.
 */
class RecentDetailActivity : AppCompatActivity() {
    /**
     * May be null; edit and open then do nothing.
     */
    private val adManager = AdManager2.getProvider()?.getAdManager()
    private val castLauncher = ActivityResultHelper.create(this)
    private lateinit var store: DeviceViewModel
    /** The videos of the delete under way, until the system's answer. */
    private var deleting: List<VideoItem> = emptyList()
    /**
     * Registered while the activity is being built, before it starts, as the result API requires;
     * a cancelled system request leaves the store unchanged and shows no message.
     */
    private val deleteLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) onDeleted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.area4_activity_video_list)
        title = getString(R.string.area4_recent_title)
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // the first create.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.area4_list_container, RecentVideosFragment.createInstance(key = "recent", function = 4))
                .commit()
        }
        // The list's "more" button selects a video in the fragment's DeviceViewModel (keyed "recent"
        // on this activity); the per-video options open for it.
        store = ViewModelProvider(this, ViewModelFactory(application))["recent", DeviceViewModel::class.java]
        store.selectedVideo.observe(this) { video -> showOptions(video) }
        // The delete's answer, as in the video list: the system's request to the user (Android 11+),
        // or null once the videos are gone.
        store.getIntents().observe(this) { value ->
            if (value is PendingIntent) {
                // The PendingIntent's sender is launched so the user can confirm the delete;
                // RESULT_OK then reaches onDeleted.
                deleteLauncher.launch(IntentSenderRequest.Builder(value.intentSender).build())
            } else if (value == null) {
                onDeleted()
            }
        }
    }

    /** The deleted videos leave the recent list. */
    private fun onDeleted() {
        // Uses the list saved by delete, so that list must be set before deleteVideos is called.
        store.updateVideos(deleting)
        Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show()
    }

    /** The move of the video list: a copy into Movies under the moving dialog; the store keeps the new path. */
    private fun move(video: VideoItem) {
        val moving = MessageDialog.newInstance(getString(R.string.moving))
        moving.show(supportFragmentManager, MessageDialog.TAG)
        // The export answers on its own thread, with success or error (never onOperationDone).
        val dismiss = Runnable { if (moving.isAdded) moving.dismissAllowingStateLoss() }
        VideoFileUtils.exportVideo(application, MediaType.VIDEO, video.uriString, video.path, video.size,
            object : ProgressListener {
                override fun onProgress(progress: Double) {}
            },
            object : OperationListener {
                override fun onOperationSuccess(fileOperation: FileOperation, list: List<*>) {
                    // Each MediaItem in the result gives the moved video its new filePath; other
                    // entries in the list are skipped.
                    for (item in list.filterIsInstance<MediaItem>()) store.updatePath(listOf(video), item.filePath)
                    // The dismiss runs on the UI thread and checks isAdded, so a dialog that is no
                    // longer attached is left alone. Allowing state loss lets it close even after
                    // the activity has saved its state.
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
                CastLauncher.INSTANCE.startCast(this@RecentDetailActivity, castLauncher, video.path, null)
            }

            override fun share() {
                // A gallery video is shared by its MediaStore uri, a private one through VideoProvider.
                val uri = when {
                    // An explicit uri wins, and an empty or null one falls through. A gallery
                    // video's uri is then built from its id, so id 42 gives the MediaStore video
                    // uri ending in /42.
                    !TextUtils.isEmpty(video.uri) -> Uri.parse(video.uri)
                    !video.isPrivate -> ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id)
                    else -> FileProvider.getUriForFile(this@RecentDetailActivity, "$packageName.video.provider", File(video.path))
                }
                // Read permission on the shared uri goes to the app the user picks, so that app
                // can open a MediaStore or provider uri it could not otherwise read.
                val share = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .setType("video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(share, getString(R.string.area4_option_share)))
            }

            override fun info() {
                // Size is shown in whole KB by integer division: 5,000,000 bytes shows as 4882 KB.
                AlertDialog.Builder(this@RecentDetailActivity)
                    .setTitle(video.title)
                    .setMessage("${video.path}\n${video.width} x ${video.height}\n${video.size / 1024} KB")
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }

            override fun add() {
                FileOperationDialogs.showPlaylistDialog(supportFragmentManager, video)
            }

            override fun edit() {
                adManager?.editVideo(this@RecentDetailActivity, video.path)
            }

            override fun open() {
                // Each video the ad manager passes to its callback is moved with move.
                adManager?.moveVideos(this@RecentDetailActivity, mutableListOf(video)) { it.forEach(::move) }
            }

            override fun save() {}

            override fun download() {}

            override fun rename() {
                FileOperationDialogs.showRenameDialog(supportFragmentManager, video, object : FileOperationCallback<Any> {
                    override fun onResult(result: Any) {
                        // The rename runs on the IO dispatcher inside lifecycleScope, so it is
                        // cancelled if the activity is destroyed first; the dialog's result is
                        // taken as the new name.
                        lifecycleScope.launch(Dispatchers.IO) {
                            VideoFileUtils.renameVideo(this@RecentDetailActivity, MediaType.VIDEO, video.id, video.folderPath,
                                result as String, video.title, video.extension) {}
                        }
                    }
                })
            }

            override fun delete() {
                // Saved first so that onDeleted, reached through either answer in onCreate,
                // removes exactly these videos.
                deleting = listOf(video)
                store.deleteVideos(deleting)
            }

            override fun remove() {}
        })
        dialog.show(supportFragmentManager, VideoOptionsDialog.getTag())
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RecentDetailActivity::class.java)
            // Starting an activity from a non-activity context needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
