/*
 * Clears, by reflection, the two private flags on Compose's main AndroidUiDispatcher that mark a
 * trampoline or frame dispatch as already scheduled. The dispatcher's next task then schedules
 * fresh ones.
 */
package app.library

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose runs its main-thread work through one dispatcher per process, which posts a message (and
 * a frame callback) only when none of its own is pending. Robolectric drops the main looper's
 * messages at the end of each test, so a test that ends with Compose work pending leaves that
 * dispatcher waiting for a message that never comes, and later tests recompose nothing. Call this
 * before a test composes: the dispatcher posts again on its next task.
 */
object ComposeMainClock {
    @JvmStatic
    fun reset() {
        // Main's context is looked up by its ContinuationInterceptor key, and the cast expects
        // that element to be an AndroidUiDispatcher.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }
}
