/*
 * Sets keepScreenOn on the attached root, which holds the screen on while that view is shown;
 * resume and pause do nothing before attach.
 */
package util

import android.app.Activity
import android.view.View

/**
 * Keeps a video screen's content view awake while it is in front (the screen is attached to it in
 * onCreate, then paused and resumed with it).
 */
class ToggleHelper {
    private var root: View? = null

    fun attach(activity: Activity, root: View) {
        this.root = root
    }

    fun resume() {
        root?.keepScreenOn = true
    }

    fun pause() {
        root?.keepScreenOn = false
    }
}
