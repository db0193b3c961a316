/*
 * Stateless Android UI helpers: edge-to-edge window setup, soft keyboard focus and hiding, dp/sp
 * conversion, size and time text, color alpha, and sharing or renaming MediaStore audio. The
 * TextView drawable path works as follows. setEndDrawable puts an icon at the end of the text and
 * installs a touch listener. handleDrawableTouch maps the x position of each ACTION_UP to the
 * start or end drawable, according to the locale's layout direction, and calls a
 * DrawableClickListener. ClearTextListener uses that callback to empty the field and reopen the
 * keyboard. Nothing is stored between calls.
 */
package app.ui.util

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

object UiUtils {


    fun setActivityEdgeToEdge(activity: Activity, lightNavigationBarIcons: Boolean = true) {
        val window = activity.window
        setWindowEdgeToEdge(window, lightNavigationBarIcons)
    }

    /**
     * Without the light flags the layout extends behind both system bars. Passing false for
     * lightNavigationBarIcons adds the light-bar flags, which make the system draw dark icons. So
     * the parameter's effect is the reverse of what its name suggests.
     */
    fun setWindowEdgeToEdge(window: Window, lightNavigationBarIcons: Boolean = true) {
        var flags =
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (!lightNavigationBarIcons) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        }
        window.decorView.systemUiVisibility = flags
        val sdkVersion = Build.VERSION.SDK_INT
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // From Q on, contrast enforcement is switched off so the system adds no scrim over the
        // transparent bars.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
            window.isStatusBarContrastEnforced = false
        }
    }

    fun shareAudio(context: Context, audioId: Long) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "audio/*"

                // Builds a content URI from the MediaStore audio id rather than a file path.
                val uri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    audioId
                )

                putExtra(Intent.EXTRA_STREAM, uri)
                // NEW_TASK lets a non-Activity context start the chooser. Any failure, such as no
                // matching activity, is caught and only printed.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(Intent.createChooser(shareIntent, ""))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is the delayed half of focusWithKeyboardDelayed. It does nothing if the view has no
     * context.
     */
    private fun showKeyboard(view: View) {
        view.context?.let {
            val imm =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun focusAndShowKeyboard(view: View?) {
        if (view == null || view.context == null) return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Focus is requested at once, but the keyboard is shown 300 ms later through the view's
     * message queue, after the focus change has been handled.
     */
    fun focusWithKeyboardDelayed(editText: View?) {
        editText ?: return
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        editText.postDelayed({
            showKeyboard(editText)
        }, 300)
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 16 dp at density 2.75
     * gives 44.5, which becomes 44.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        return (dp * displayMetrics.density + 0.5f).toInt()
    }

    fun spToPx(context: Context, sp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        return (sp * displayMetrics.scaledDensity + 0.5f).toInt()
    }

    /**
     * Values use 1024-based units with one decimal. For example, 1536 gives "1.5 KB" and 1048576
     * gives "1.0 MB". Below 1024 the byte count is also printed with one decimal, so 512 gives
     * "512.0 B".
     */
    fun formatFileSize(size: Long): String {
        val df = DecimalFormat("0.0")
        val kiloByte = 1024.0
        val megaByte = kiloByte * 1024
        val gigaByte = megaByte * 1024
        val sizeDouble = size.toDouble()
        return when {
            sizeDouble >= gigaByte -> df.format(sizeDouble / gigaByte) + " GB"
            sizeDouble >= megaByte -> df.format(sizeDouble / megaByte) + " MB"
            sizeDouble >= kiloByte -> df.format(sizeDouble / kiloByte) + " KB"
            else -> df.format(size) + " B"
        }
    }

    /**
     * Takes milliseconds. The last digit is tenths of a second, not milliseconds. For example,
     * 3725400 ms is 3725.4 s, which gives "01:02:05.4", and 65400 ms gives "01:05.4". The hours
     * field appears only when hours is non-zero.
     */
    fun formatPreciseTime(time: Long): String {
        val timeInSecond = time / 1000.0
        val hours = (timeInSecond / 3600).toInt()
        val minutes = ((timeInSecond % 3600) / 60).toInt()
        val seconds = (timeInSecond % 60).toInt()
        val milliSec = (((timeInSecond % 60) * 10) % 10).toInt()
        val timeText = try {
            if (hours != 0)
                String.format(
                    "%02d:%02d:%02d.%01d",
                    hours,
                    minutes,
                    seconds,
                    milliSec
                )
            else
                String.format("%02d:%02d.%01d", minutes, seconds, milliSec)
        } catch (e: OutOfMemoryError) {
            if (hours != 0) "00:00:00" else "00:00"
        }
        return timeText
    }

    /**
     * Uses whole seconds, with integer division dropping the milliseconds. For example, 65999 ms
     * gives "01:05", and 3725000 ms gives "01:02:05".
     */
    fun formatDuration(duration: Long): String {
        val durationInSeconds = duration / 1000
        val hours = durationInSeconds / 3600
        val minutes = (durationInSeconds % 3600) / 60
        val seconds = durationInSeconds % 60
        val timeText = try {
            if (hours != 0L)
                String.format(
                    "%02d:%02d:%02d", hours, minutes, seconds
                )
            else
                String.format("%02d:%02d", minutes, seconds)
        } catch (e: OutOfMemoryError) {
            if (hours != 0L) "00:00:00" else "00:00"
        }
        return timeText
    }

    fun isRtl(): Boolean {
        val locale = Locale.getDefault()
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Alpha runs from 0 to 1 and is clamped to the range 0 to 255 after scaling. For example,
     * 0xFF336699 with 0.5 gives 127, so the result is 0x7F336699.
     */
    fun withAlpha(color: Int, alpha: Float): Int {
        @Suppress("NAME_SHADOWING")
        val alpha = (255 * alpha).toInt()
        val clampedAlpha = min(255, max(0, alpha))
        // Drop the old alpha and add the alpha we've been given.
        @Suppress("NAME_SHADOWING")
        val color = color and 0x00FFFFFF
        return color or (clampedAlpha shl 24)
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open. The result is
     * whether the IME reports that it hid the keyboard.
     */
    fun hideKeyboard(view: View?): Boolean {
        if (view == null || view.context == null) return false
        view.clearFocus()
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Rejects any name containing one of the listed characters. Because '.' is among them, the
     * name must be passed without an extension. An empty name passes.
     */
    fun isValidFileName(name: String): Boolean {
        for (c in name) {
            if (c == '.' || c == ',' || c == '/' || c == '\\' || c == '@' || c == '#' || c == '*' || c == '&' || c == '。' || c == ':')
                return false
        }
        return true
    }


    /**
     * Returns true only when the MediaStore update touches at least one row and the on-disk step
     * does not fail. Any exception gives false.
     */
    fun renameAudioFile(
        context: Context,
        audioId: Long,
        oldPath: String,
        newPath: String,
        newTitle: String,
        newName: String
    ): Boolean {

        try {
            val uri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                audioId
            )
            val values = ContentValues()

            // On Q and later, the row is first marked pending in its own update. The second update
            // then clears the pending flag together with the new title and name. Before Q, the
            // DATA path column is written directly.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                values.put(MediaStore.Audio.AudioColumns.IS_PENDING, 1)
                context.contentResolver.update(uri, values, null, null)

                values.clear()
                values.put(MediaStore.Audio.AudioColumns.IS_PENDING, 0)
            } else {
                values.put(MediaStore.Audio.AudioColumns.DATA, newPath)
            }

            values.put(MediaStore.Audio.AudioColumns.TITLE, newTitle)
            values.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, newName)
            val renamed = context.contentResolver.update(uri, values, null, null)
            if (renamed >= 1) {
                val fromFile = File(oldPath)
                val toFile = File(newPath)
                // The file is moved only if the old file exists and the target does not. Otherwise
                // the database update alone counts as success.
                return if (fromFile.exists() && !toFile.exists()) {
                    fromFile.renameTo(toFile)
                } else
                    true

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun setEndDrawable(textView: TextView?, resId: Int, isClearText: Boolean) {
        if (textView == null || textView.context == null) return
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set to its
        // minimum size first, or it would not be drawn.
        val searchDrawable = ContextCompat.getDrawable(textView.context, resId)
        searchDrawable?.setBounds(
            0,
            0,
            searchDrawable.minimumWidth,
            searchDrawable.minimumHeight
        )
        if (isClearText) {
            textView.setCompoundDrawablesRelative(null, null, searchDrawable, null)
            setDrawableTouchListener(textView, ClearTextListener(textView))
        } else {
            // This removes all four compound drawables but leaves any earlier touch listener in
            // place.
            textView.setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    /**
     * This replaces any existing touch listener on the view.
     */
    fun setDrawableTouchListener(
        textView: TextView,
        drawableClickListener: DrawableClickListener?
    ) {
        textView.setOnTouchListener { v, event ->
            handleDrawableTouch(
                drawableClickListener,
                textView,
                v,
                event
            )
        }
    }

    /**
     * Only ACTION_UP with a listener is examined. A hit returns true and consumes the event. Any
     * other event returns false, so the TextView still handles it normally. The start drawable is
     * checked before the end drawable.
     */
    private fun handleDrawableTouch(
        listener: DrawableClickListener?,
        textView: TextView,
        v: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_UP && listener != null) {
            val drawableStart = textView.compoundDrawablesRelative[0]
            if (drawableStart != null) {
                if (UiUtils.isRtl()) {
                    // In RTL the start drawable sits at the right edge. For example, with width
                    // 400, paddingStart 16 and a 48 px drawable, x from 336 to 384 counts as a
                    // hit.
                    if (event.x >= (textView.width - textView.paddingStart - drawableStart.bounds.width()) && event.x <= (textView.width - textView.paddingStart)) {
                        listener.onStart()
                        return true
                    }
                } else {
                    if (event.x >= textView.paddingStart && event.x <= (textView.paddingStart + drawableStart.bounds.width())) {
                        listener.onStart()
                        return true
                    }
                }
            }
            val drawableEnd = textView.compoundDrawablesRelative[2]
            if (drawableEnd != null) {
                if (UiUtils.isRtl()) {
                    // In RTL the end drawable sits at the left, from paddingEnd to paddingEnd plus
                    // its width.
                    if (event.x >= textView.paddingEnd && event.x <= (textView.paddingEnd + drawableEnd.bounds.width())) {
                        listener.onEnd()
                        return true
                    }
                } else {
                    // In LTR the end icon is at the right. With width 400, paddingEnd 16 and a 48
                    // px icon, x from 336 to 384 calls onEnd.
                    if (event.x >= (textView.width - textView.paddingEnd - drawableEnd.bounds.width()) && (event.x <= (textView.width - textView.paddingEnd))) {
                        listener.onEnd()
                        return true
                    }
                }
            }
        }
        return false
    }

    interface DrawableClickListener {
        fun onStart()
        fun onEnd()
    }

    /**
     * Wired up by setEndDrawable. Only the end icon acts; onStart is empty.
     */
    private class ClearTextListener(private val view: TextView) : DrawableClickListener {

        override fun onStart() {

        }

        override fun onEnd() {
            // Clearing happens only when there is text. The field is then refocused so typing can
            // continue with the keyboard open.
            if (!TextUtils.isEmpty((view).text.toString())) {
                (view).text = ""
                focusAndShowKeyboard(view)
            }
        }

    }

}
