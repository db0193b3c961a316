/*
 * Hosts a Compose empty-lyrics screen inside a FrameLayout so that View-based layouts can show it.
 * Four MutableStateFlow fields hold the song details, the image and text resource ids, and the
 * palette. The setters write to these fields and the composable collects each one, so any setter
 * call recomposes the content. The Compose tree is disposed when the view tree's lifecycle is
 * destroyed.
 */
package com.fenvaro.baselyric.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import palette.LyricColors
import res.Drawables
import res.Strings
import screen.LyricEmptyContent

class LyricEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds id, song name and artist, in that order. It starts as -1 with empty names until
     * setSongInfo supplies a song.
     */
    private val songInfo = MutableStateFlow(Triple(-1L, "", ""))
    private val imgNormalRes = MutableStateFlow<Int?>(Drawables.imgNormal)
    private val noLyricsRes = MutableStateFlow<Int?>(Strings.noLyrics)
    private val colors = MutableStateFlow(LyricColors.fromContext(context))

    init {
        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val songInfoState by songInfo.collectAsStateWithLifecycle()
                val imgNormalState by imgNormalRes.collectAsStateWithLifecycle()
                val noLyricsState by noLyricsRes.collectAsStateWithLifecycle()
                val colorsState by colors.collectAsStateWithLifecycle()
                LyricEmptyContent(
                    musicId = songInfoState.first,
                    songName = songInfoState.second,
                    artistName = songInfoState.third,
                    imgNormal = imgNormalState,
                    noLyrics = noLyricsState,
                    colors = colorsState,
                )
            }
        }
        addView(composeView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Replaces all three values in one write so the content never collects a mix of old and new
     * song fields.
     */
    fun setSongInfo(musicId: Long, songName: String, artistName: String) {
        songInfo.value = Triple(musicId, songName, artistName)
    }

    fun setColors(colors: LyricColors) {
        this.colors.value = colors
    }

    fun setImgNormal(imgNormal: Int?) {
        imgNormalRes.value = imgNormal
    }

    fun setNoLyrics(noLyrics: Int?) {
        noLyricsRes.value = noLyrics
    }
}
