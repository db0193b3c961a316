/*
 * Builds a plain vertical layout in code and connects it to a PlayerViewModel. The view model's
 * LiveData streams (media, loading, position, ended, error) write into the title, the status line
 * and the seek bar. The buttons, and the end of a seek-bar drag, call back into play, pause, stop
 * and seekTo. The status line is shared, so whichever stream fired last sets its text. Night mode
 * comes only from the optional theme_dark extra that start puts in the intent.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import app.player3.PlayerViewModel
import java.io.File

/**
 * Controls the audio or video being cast (MediaHolder's current media on CastManager's device):
 * shows its name and position, and plays, pauses, seeks and stops it on the renderer.
 */
class MediaControllerActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, darkTheme: Boolean?) {
            val intent = Intent(context, MediaControllerActivity::class.java)
            if (darkTheme != null) {
                intent.putExtra("theme_dark", darkTheme)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: PlayerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the mode is already in place when the activity is
        // created.
        if (intent.hasExtra("theme_dark")) {
            delegate.localNightMode = if (intent.getBooleanExtra("theme_dark", false)) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        }
        super.onCreate(savedInstanceState)
        val title = TextView(this)
        val status = TextView(this)
        val seekBar = SeekBar(this)
        val play = Button(this).apply { text = "Play" }
        val pause = Button(this).apply { text = "Pause" }
        val stop = Button(this).apply { text = "Stop" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(status)
            addView(seekBar)
            addView(play)
            addView(pause)
            addView(stop)
        })

        viewModel = ViewModelProvider(this)[PlayerViewModel::class.java]
        // The title is the last path segment of the url: /movies/a.mp4 gives a.mp4. No media, or
        // media without a url, shows an empty title.
        viewModel.mediaInfo.observe(this) { media -> title.text = media?.url?.let { File(it).name } ?: "" }
        // Only true writes the text; false leaves it until the next position, ended or error
        // update replaces it.
        viewModel.loading.observe(this) { loading -> if (loading) status.text = "Connecting…" }
        viewModel.position.observe(this) { (position, duration) ->
            seekBar.max = duration
            seekBar.progress = position
            status.text = "${formatTime(position)} / ${formatTime(duration)}"
        }
        viewModel.ended.observe(this) { ended -> if (ended) status.text = "Ended" }
        viewModel.errorMessage.observe(this) { error -> status.text = error }

        play.setOnClickListener { viewModel.play() }
        pause.setOnClickListener { viewModel.pause() }
        // Playback is stopped before the screen closes.
        stop.setOnClickListener {
            viewModel.stop()
            finish()
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Seeks only when the finger lifts, so one drag sends a single seek rather than one
            // per progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.seekTo(seekBar.progress.toLong())
            }
        })

        viewModel.bindLifecycle(lifecycle)
    }

    /**
     * Whole seconds, with minutes not wrapped into hours: 125000 ms gives 02:05 and 3725000 ms
     * gives 62:05. The part below a second is dropped.
     */
    private fun formatTime(ms: Int): String {
        val seconds = ms / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
