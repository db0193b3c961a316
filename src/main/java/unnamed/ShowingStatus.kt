/*
 * One process-wide flow that starts at false; state returns it mutable, so callers both write it
 * and collect it.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether a full-screen ad is on screen now; the interstitial's content callback keeps it.
 */
object ShowingStatus {
    private val showing = MutableStateFlow(false)

    @JvmStatic
    fun state(): MutableStateFlow<Boolean> = showing
}
