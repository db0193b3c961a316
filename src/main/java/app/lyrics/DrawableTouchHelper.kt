/*
 * Sets or removes an end drawable on an EditText. It also installs a touch listener that empties
 * the field when a finger lifts over that drawable.
 */
package app.lyrics

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.content.ContextCompat

/**
 * The clear icon at the end of the lyric screens' text fields: shown or hidden, and a tap on it
 * empties the field.
 */
object DrawableTouchHelper {

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setEndDrawable(editText: EditText, drawableRes: Int, show: Boolean) {
        val drawable = if (show) ContextCompat.getDrawable(editText.context, drawableRes) else null
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        editText.setOnTouchListener { view, event ->
            val end = (view as EditText).compoundDrawablesRelative[2]
            // The hit area is the icon's width measured inward from the end padding. On a 400 px
            // field with 16 px end padding and a 24 px icon, an ACTION_UP at x of 360 or more
            // clears the field. Returning false elsewhere leaves the touch to normal editing.
            if (end != null && event.action == MotionEvent.ACTION_UP &&
                event.x >= view.width - view.paddingEnd - end.bounds.width()
            ) {
                view.setText("")
                true
            } else {
                false
            }
        }
    }
}
