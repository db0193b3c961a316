/*
 * A process-wide holder of the current LoadState in a MutableStateFlow that starts at Empty. post
 * replaces the value, and observe delivers it inside a coroutine of the caller's scope.
 */
package app.loadstate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The lyric load state of the playing song, shared by whoever loads the lyric and the page that
 * shows it.
 */
object LoadStateHub {

    private val state = MutableStateFlow(LoadState.Empty)

    @JvmStatic
    val current: StateFlow<LoadState> get() = state

    @JvmStatic
    fun post(loadState: LoadState) {
        state.value = loadState
    }

    /** Calls onState with the current state and each later one, until the scope ends. */
    @JvmStatic
    fun observe(scope: CoroutineScope, onState: (LoadState) -> Unit) {
        scope.launch {
            // StateFlow skips a posted value equal to the current one, so after the first value
            // onState only sees real changes.
            state.collect { onState(it) }
        }
    }
}
