/*
 * Keeps one overlay TextView, added to the window manager by showDesktopLyric and removed by
 * disconnect. While it exists, a main-thread runnable refreshes its text, colour and size every
 * 300 ms from the PlayerControls passed to attachMusicService and from LyricRecords. The locked
 * flag is shared state that layoutParams reads, so every change to it is followed by a window
 * layout update.
 */
package service

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.music.DisplayUtils
import app.player.PlayerControls
import app.prefs.PrefsUtil

/**
 * The desktop lyric: a floating line over other apps showing the playing song's lyric line, kept
 * in step with the music service's position, in the colour and size chosen in the desktop lyric
 * dialog. Locked, it lets touches through; unlocked, a tap locks it.
 */
object ServiceHolder {

    /** Told when the desktop lyric window is shown or removed. */
    fun interface Listener {
        fun onDesktopLyricChanged(shown: Boolean)
    }

    private var application: Application? = null
    private var listener: Listener? = null
    private var controls: PlayerControls? = null
    private var lyricView: TextView? = null
    /**
     * Read by layoutParams; true adds FLAG_NOT_TOUCHABLE to the window.
     */
    private var locked = false
    /**
     * Bound to the main looper, so the ticker updates the view on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val ticker = object : Runnable {
        override fun run() {
            // Once disconnect clears lyricView the runnable returns without reposting, which ends
            // the loop.
            val view = lyricView ?: return
            val position = controls?.desktop_getCurrentPosition() ?: 0L
            val line = LyricRecords.lineAt(position)
            // With no controls attached the position is 0 and the title is empty, so the view
            // shows the line at time 0 or nothing.
            view.text = line.ifEmpty { controls?.desktop_getTitle() ?: "" }
            view.setTextColor(DisplayUtils.getLyricColor(view.context))
            // Colour and size are read again on every tick, so changes from the dialog show within
            // 300 ms.
            view.textSize = PrefsUtil.get(view.context, "key_desktop_lyric_size", 13f) as Float
            handler.postDelayed(this, 300)
        }
    }

    @JvmStatic
    fun initialize(application: Application, listener: Listener) {
        this.application = application
        this.listener = listener
    }

    @JvmStatic
    fun getInstance(): ServiceHolder = this

    fun attachMusicService(service: PlayerControls) {
        controls = service
    }

    /** Shows the desktop lyric (creating its window once), locked or not. */
    fun showDesktopLyric(context: Context, isLocked: Boolean) {
        // Set before layoutParams() runs, since both the new and the existing window take their
        // touch flag from it.
        locked = isLocked
        val view = lyricView
        if (view == null) {
            val created = TextView(context.applicationContext).apply {
                setShadowLayer(4f, 0f, 0f, Color.BLACK)
                gravity = Gravity.CENTER
                // Taps arrive only while unlocked, since a locked window is not touchable; a tap
                // locks and reapplies the layout.
                setOnClickListener {
                    controls?.desktop_lock()
                    showDesktopLyric(context, true)
                }
            }
            windowManager(context).addView(created, layoutParams())
            lyricView = created
            handler.post(ticker)
            listener?.onDesktopLyricChanged(true)
        } else {
            // An existing window is only laid out again; the listener is not told a second time.
            windowManager(context).updateViewLayout(view, layoutParams())
        }
    }

    /** Unlocks the desktop lyric: it takes touches again. */
    fun release() {
        val view = lyricView ?: return
        locked = false
        windowManager(view.context).updateViewLayout(view, layoutParams())
    }

    /** Removes the desktop lyric window. */
    fun disconnect() {
        val view = lyricView ?: return
        handler.removeCallbacks(ticker)
        windowManager(view.context).removeView(view)
        lyricView = null
        listener?.onDesktopLyricChanged(false)
    }

    private fun windowManager(context: Context) =
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private fun layoutParams(): WindowManager.LayoutParams {
        // TYPE_PHONE is not accepted for app overlays from Android O onward, so newer systems use
        // TYPE_APPLICATION_OVERLAY.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // Not focusable, so keys and the back button go to the app underneath.
        var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        if (locked) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            flags,
            PixelFormat.TRANSLUCENT
        ).apply {
            // Pinned to the top centre and pushed 200 pixels down.
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            y = 200
        }
    }
}
