/*
 * Adds two touch-feedback effects to any View: a press effect that scales the view down while
 * touched and back on release, and a horizontal shake. Both can fire haptic pulses with flags that
 * ignore the view and global haptic settings. The shake's pulses run on the view tree's lifecycle
 * scope, so they are skipped when the view has no lifecycle owner.
 */
package app.animation2

import android.animation.ObjectAnimator
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.setPressFeedback(scale: Float = 0.95f, duration: Long = 100, haptic: Boolean = false) {
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
                if (haptic) v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            }
            // CANCEL is handled with UP so the view still returns to full size when the gesture is
            // taken away.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        false
    }
}

fun View.shakeView() {
    // Offsets in pixels shrink from 10 to 2 over the 400 ms and end at 0, so the view comes back
    // to rest.
    val shake = ObjectAnimator.ofFloat(this, "translationX", 0f, -10f, 10f, -10f, 10f, -5f, 5f, -2f, 2f, 0f)
    shake.duration = 400
    shake.start()

    // 第二波：震动马达
    findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        // The 200 ms gaps spread the three pulses over about 400 ms, matching the shake's length.
        delay(200)
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        delay(200)
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }
}
