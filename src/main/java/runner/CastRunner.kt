/*
 * Hands a block to Activity.runOnUiThread, which runs it at once when already on the main thread
 * and posts it otherwise.
 */
package runner

import android.app.Activity

/**
 * Runs a step of starting a cast on the main thread of the activity that started it.
 */
object CastRunner {
    @JvmStatic
    fun run(activity: Activity, block: () -> Unit) {
        activity.runOnUiThread { block() }
    }
}
