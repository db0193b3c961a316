/*
 * Plays a list of VideoItem one at a time in a VideoView that fills the activity. The list comes
 * from the start intent, or, when there is none, from the MediaPlayerController's current list and
 * video; without either, the activity finishes at once. onCreate fixes the list, the starting
 * index and the continue flag. The completion listener then advances the index and calls play for
 * the next video. onPause pauses the view and onDestroy stops playback.
 */
package com.fenvaro.videoplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.MediaController
import android.widget.VideoView
import app.media.model.VideoItem
import app.model.VideoPlaylist
import player.MediaPlayerController

/**
 * The video player screen: plays the playlist's video at its position in a VideoView and, when
 * the playlist asks to continue, goes on to the next one at the end.
 */
class VideoPlayerActivity : Activity() {

    private lateinit var videoView: VideoView
    private var videos: List<VideoItem> = emptyList()
    /**
     * Always inside the list's range: set through coerceIn and raised only while a next video
     * exists.
     */
    private var index = 0
    private var continuePlay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoView = VideoView(this)
        setContentView(videoView)
        videoView.setMediaController(MediaController(this))
        // Opened from the background-audio notification (action <package>.video.player) without a
        // playlist: the player takes over the video the background audio was playing.
        val playlist: VideoPlaylist? = intent.getParcelableExtra(EXTRA_PLAYLIST) ?: controllerPlaylist()
        // Finishing on an empty list also keeps coerceIn below from getting the empty range 0 to
        // -1, which it rejects.
        if (playlist == null || playlist.videos.isEmpty()) {
            finish()
            return
        }
        videos = playlist.videos
        // E.g. position 7 with 3 videos starts at index 2; a negative position starts at 0.
        index = playlist.position.coerceIn(0, videos.size - 1)
        continuePlay = playlist.isContinuePlay
        videoView.setOnCompletionListener {
            // After the last video, playback simply stops; nothing loops back to the first.
            if (continuePlay && index + 1 < videos.size) {
                index++
                play(videos[index])
            }
        }
        play(videos[index])
    }

    private fun controllerPlaylist(): VideoPlaylist? {
        val controller = MediaPlayerController.getInstance(applicationContext)
        // Null entries are dropped before the current video is looked up, so the index counts real
        // videos only.
        val list = controller.getPlaylist()?.filterNotNull() ?: return null
        val current = controller.getCurrentVideo() ?: return null
        // A current video not found in the list starts from the first; continuing is always on for
        // a list built here.
        return VideoPlaylist(list, list.indexOf(current).coerceAtLeast(0), true)
    }

    private fun play(video: VideoItem) {
        // A non-empty uri is preferred over the file path.
        if (!TextUtils.isEmpty(video.uri)) {
            videoView.setVideoURI(Uri.parse(video.uri))
        } else {
            videoView.setVideoPath(video.path)
        }
        videoView.start()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onDestroy() {
        videoView.stopPlayback()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PLAYLIST = "video_playlist"

        fun start(context: Context, playlist: VideoPlaylist) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
                .putExtra(EXTRA_PLAYLIST, playlist)
            // A context that is not an activity has no task to start into, so Android requires the
            // new task flag there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
