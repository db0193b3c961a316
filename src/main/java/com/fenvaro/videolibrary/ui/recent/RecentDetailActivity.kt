package com.fenvaro.videolibrary.ui.recent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.factory.DeviceViewModel
import app.factory.ViewModelFactory
import app.media.model.VideoItem
import app.video.options.VideoOptionsDialog
import F8.AdManager2
import java.io.File
import play.VideoPlayArgs
import audioplayer.musicplayer.bassboost.R

/**
 * The recently played videos on a screen of their own (the "show all" of the recent strip): hosts
 * RecentVideosFragment with the recent list (function 4).
 */
class RecentDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.area4_activity_video_list)
        title = getString(R.string.area4_recent_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.area4_list_container, RecentVideosFragment.createInstance(key = "recent", function = 4))
                .commit()
        }
        // The list's "more" button selects a video in the fragment's DeviceViewModel (keyed "recent"
        // on this activity); the per-video options open for it.
        ViewModelProvider(this, ViewModelFactory(application))["recent", DeviceViewModel::class.java]
            .selectedVideo.observe(this) { video -> showOptions(video) }
    }

    private fun showOptions(video: VideoItem) {
        val dialog = VideoOptionsDialog.newInstance(video, 4)
        dialog.setListener(object : VideoOptionsDialog.Listener {
            override fun cast() {}

            override fun share() {
                // A gallery video is shared by its MediaStore uri, a private one through VideoProvider.
                val uri = when {
                    !TextUtils.isEmpty(video.uri) -> Uri.parse(video.uri)
                    !video.isPrivate -> ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id)
                    else -> FileProvider.getUriForFile(this@RecentDetailActivity, "$packageName.video.provider", File(video.path))
                }
                val share = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .setType("video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(share, getString(R.string.area4_option_share)))
            }

            override fun info() {
                AlertDialog.Builder(this@RecentDetailActivity)
                    .setTitle(video.title)
                    .setMessage("${video.path}\n${video.width} x ${video.height}\n${video.size / 1024} KB")
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }

            override fun add() {}

            override fun edit() {}

            override fun open() {
                AdManager2.getProvider()?.getAdManager()?.playVideo(
                    this@RecentDetailActivity,
                    VideoPlayArgs.Builder().setList(listOf(video)).setStartIndex(0).build()
                )
            }

            override fun save() {}

            override fun download() {}

            override fun rename() {}

            override fun delete() {}

            override fun remove() {}
        })
        dialog.show(supportFragmentManager, VideoOptionsDialog.getTag())
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RecentDetailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
