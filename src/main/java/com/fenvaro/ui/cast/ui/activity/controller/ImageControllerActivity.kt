/*
 * Casting controller screen built in code, with a title, a status line and a Stop button, and
 * driven by PlayerViewModel. The title shows the file name from the current media's url, and the
 * status shows "Connecting…" or the latest error. Stop calls stop() on the view model and closes
 * the screen. An optional theme_dark extra forces night or day mode for this screen only.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import app.player3.PlayerViewModel
import java.io.File

/**
 * Shows the image being cast (MediaHolder's current media on CastManager's device) and stops it.
 */
class ImageControllerActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, darkTheme: Boolean? = null) {
            val intent = Intent(context, ImageControllerActivity::class.java)
            // Without the extra, the app-wide night mode applies.
            if (darkTheme != null) {
                intent.putExtra("theme_dark", darkTheme)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: PlayerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, ahead of any view creation.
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
        val stop = Button(this).apply { text = "Stop" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(status)
            addView(stop)
        })

        viewModel = ViewModelProvider(this)[PlayerViewModel::class.java]
        // File(url).name keeps the last path segment, so ".../photos/cat.jpg" shows "cat.jpg". A
        // null media or url shows an empty title.
        viewModel.mediaInfo.observe(this) { media -> title.text = media?.url?.let { File(it).name } ?: "" }
        // Loading and errors write the same line, so the latest emission wins; loading turning
        // false clears an error shown earlier.
        viewModel.loading.observe(this) { loading -> status.text = if (loading) "Connecting…" else "" }
        viewModel.errorMessage.observe(this) { error -> status.text = error }
        stop.setOnClickListener {
            viewModel.stop()
            // The screen closes right after stop() is called, without waiting for any result.
            finish()
        }

        viewModel.bindLifecycle(lifecycle)
    }
}
