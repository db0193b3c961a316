/*
 * Opens the lyric editor screen. start() stores the palette in a companion field and passes the
 * music id as an intent extra. onCreate reads both back and builds the Compose tree from them.
 */
package com.fenvaro.baselyric.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import palette.LyricColors
import app.ui.tip.LyricEditorContent
import theme.LyricTheme

class LyricEditorActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields -1 when the extra is absent, for example when the activity is launched without
        // start().
        val musicId = intent.getLongExtra("musicId", -1L)
        enableEdgeToEdge()
        setContent {
            // Fall back to the default palette when no colors were handed over by start()
            val colors =
                pendingColors ?: LyricColors.defaultColors()
            // A dark palette (isLight false) turns the dynamic theme on, and a light one turns it
            // off.
            LyricTheme(
                dynamicThemeEnabled = !colors.isLight,
            ) {
                LyricEditorContent(lyricId = musicId, contentOption = colors)
            }
        }
    }


    companion object {

        private var pendingColors: LyricColors? = null

        fun start(context: Context, musicId: Long, colors: LyricColors) {
            // Set before startActivity so the palette is in place when the new instance's onCreate
            // reads it.
            pendingColors = colors
            val intent = Intent(
                context,
                LyricEditorActivity::class.java
            )
            intent.putExtra("musicId", musicId)
            context.startActivity(intent)
        }
    }
}
