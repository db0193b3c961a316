/*
 * Owns the MediaSessionCompat of AudioPlayService for its lifetime. init creates and activates it
 * and routes its play, pause, next and previous callbacks to the MediaControlListener.
 * updateMetadata publishes the current video's title and duration with a subtitle text, and
 * release ends the session.
 */
package com.fenvaro.video.videoplayercore.service

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import app.media.model.VideoItem
import listener.MediaControlListener

/** The media session of AudioPlayService: passes its commands to the listener and shows the current video. */
class AudioPlayServiceManager {

    private var mediaSession: MediaSessionCompat? = null

    fun init(context: Context, listener: MediaControlListener) {
        mediaSession = MediaSessionCompat(context, "AudioPlayService").apply {
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay() = listener.onPlay()
                override fun onPause() = listener.onPause()
                override fun onSkipToNext() = listener.onSkipToNext()
                override fun onSkipToPrevious() = listener.onSkipToPrevious()
            })
            isActive = true
        }
    }

    /**
     * Valid only between init and release; at any other time the !! throws NullPointerException.
     */
    fun getMediaSession(): MediaSessionCompat = mediaSession!!

    fun updateMetadata(text: String, video: VideoItem) {
        // Before init or after release the session is null and this does nothing.
        mediaSession?.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, video.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, text)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, video.duration)
                .build()
        )
    }

    fun release() {
        mediaSession?.release()
        mediaSession = null
    }
}
