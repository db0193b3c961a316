/*
 * Wraps a Compose loading indicator in a FrameLayout for View-based layouts. The palette lives in
 * a MutableStateFlow that the composable collects, so setColors recomposes the content.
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
import screen.LyricLoadingContent

class LyricLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Seeded from the hosting context's palette, so the view renders with colors even before
     * setColors is called.
     */
    private val colors = MutableStateFlow(LyricColors.fromContext(context))

    init {
        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val colorsState by colors.collectAsStateWithLifecycle()
                LyricLoadingContent(colors = colorsState)
            }
        }
        addView(composeView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun setColors(colors: LyricColors) {
        this.colors.value = colors
    }
}
