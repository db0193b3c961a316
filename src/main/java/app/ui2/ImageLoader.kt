/*
 * Stateless view helpers for tinting backgrounds and drawables, changing the alpha of ARGB color
 * ints, counting digits and toggling the soft keyboard; each function works on its own.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.drawable.DrawableCompat
import app.resid.DrawableRes
import kotlin.math.max
import kotlin.math.min

fun setBackgroundShapeColor(context: Context, view: android.view.View, color: Int) {
    val resultDrawable = context.resources.getDrawable(DrawableRes.background)
    if (resultDrawable is GradientDrawable) {
        val gradientDrawable: GradientDrawable = resultDrawable
        // mutate() gives this drawable its own state, so setColor does not recolor other users of
        // the same resource. Drawables that are not a GradientDrawable are set on the view
        // uncolored.
        gradientDrawable.mutate()
        gradientDrawable.setColor(color)
    }
    view.setBackground(resultDrawable)
}

fun Int.withAlpha(alpha: Float): Int {
    // Alpha is clamped to 0–255 and replaces the top byte. For example, 0.5f gives 127, so
    // 0xFF112233 becomes 0x7F112233.
    val a = min(255, max(0, (alpha * 255).toInt())) shl 24
    return this and 0xFFFFFF or a
}

fun Int.countDigits(): Int {
    // Zero is special-cased because the loop would not run and would return 0.
    if (this == 0) return 1
    var n = this
    var count = 0
    while (n > 0) {
        n /= 10;
        count++
    }
    return count
}

/**
 * Returns whatever hideSoftInputFromWindow reports, or false if the call throws. With no focused
 * view, the window token passed is null.
 */
fun Activity.hideKeyboard(): Boolean {
    return try {
        (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } catch (e: Exception) {
        e.printStackTrace();
        false
    }
}

fun View.showKeyboard() {
    val service = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    service.showSoftInput(this, 0)
}

/**
 * The first state set matches any state without checked. Order matters because a ColorStateList
 * uses the first set that matches.
 */
fun createCheckedColorStateList(uncheckedColor: Int, checkedColor: Int) =
    ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
        intArrayOf(uncheckedColor, checkedColor)
    )

fun tintDrawable(drawable: Drawable, color: Int): Drawable =
    DrawableCompat.wrap(drawable).also { newDrawable ->
        DrawableCompat.setTintList(
            newDrawable,
            ColorStateList.valueOf(color)
        )
    }
