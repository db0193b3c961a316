/*
 * Renders the waveform in drawContent from the volatile state that the setters store; each setter
 * calls startDrawing after its write. window picks the span of milliseconds shown on screen, and
 * xOf and msOf convert between that span and pixels, both for drawing and for touches. The down
 * event picks a drag mode. Marker drags go through moveTo and zoomTo, which clamp the marker and
 * notify the listener, while a tap reports onSeek when the finger lifts.
 */
package com.fenvaro.velmezo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.math.abs

/**
 * The cutter's waveform: peaks of the loaded file, the selection between the start and end
 * markers (kept in trim mode, removed in cut mode), and the playhead. A tap seeks; dragging near a
 * marker moves it. moveTo and zoomTo move the start and end markers. Fit mode 1 and 2 show a
 * quarter of the file around the start or end marker (the same mode again shows the whole file).
 * The listener's start and end callbacks are crossed (the activity maps them back).
 */
class CutterWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RenderTextureView(context, attrs, defStyle) {

    interface OnWaveformListener {
        fun onSeek(position: Int)

        fun onStartChanged(position: Int)

        fun onEndChanged(position: Int)

        /**
         * mode is 1 after the start marker was dragged and 2 after the end marker.
         */
        fun onDragStopped(mode: Int)
    }

    private val density = resources.displayMetrics.density
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x80, 0xff, 0xff, 0xff) }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x4c, 0xaf, 0xff) }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2 * density
    }
    private val playheadPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xff, 0x57, 0x22)
        strokeWidth = 2 * density
    }

    @Volatile private var amplitudes = FloatArray(0)
    @Volatile private var loaded = 0f
    @Volatile private var length = 0
    @Volatile private var stepMs = 100
    @Volatile private var start = 0
    @Volatile private var end = 0
    @Volatile private var position = 0
    @Volatile private var trim = true
    @Volatile private var playing = false
    @Volatile private var fitMode = 0

    private var listener: OnWaveformListener? = null
    /**
     * 0 for a tap, 1 while dragging the start marker, 2 while dragging the end marker. It is set
     * again on every down event.
     */
    private var dragMode = 0

    fun setOnWaveformListener(listener: OnWaveformListener?) {
        this.listener = listener
    }

    fun setTrim(trim: Boolean) {
        this.trim = trim
        startDrawing()
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
        startDrawing()
    }

    fun setCurrentPosition(position: Int) {
        this.position = position
        startDrawing()
    }

    fun setWaveformState(length: Int, stepMs: Int, start: Int, end: Int) {
        this.length = length
        // Kept at 1 or more so that the index division in drawContent can't divide by zero.
        this.stepMs = maxOf(1, stepMs)
        this.start = start
        this.end = end
        startDrawing()
    }

    /** progress: how much of the file is read (0..100); amplitudes: one peak (0..1) a step. */
    fun setWaveformData(progress: Float, amplitudes: FloatArray) {
        this.loaded = progress
        this.amplitudes = amplitudes
        startDrawing()
    }

    /** Moves the start marker. */
    fun moveTo(positionMs: Int) {
        // The start can't pass the end: with end 5000, moveTo(7000) leaves start at 5000. coerceIn
        // throws if end is negative.
        start = positionMs.coerceIn(0, end)
        listener?.onEndChanged(start)
        startDrawing()
    }

    /** Moves the end marker. */
    fun zoomTo(positionMs: Int) {
        // The end stays between the start and the file length; coerceIn throws if start is greater
        // than length.
        end = positionMs.coerceIn(start, length)
        listener?.onStartChanged(end)
        startDrawing()
    }

    fun setFitMode(mode: Int) {
        // Choosing the current mode again returns to 0. From mode 1, setFitMode(1) shows the whole
        // file and setFitMode(2) centres on the end marker.
        fitMode = if (fitMode == mode) 0 else mode
        startDrawing()
    }

    /** The shown span of the file, in ms. */
    private fun window(): Pair<Int, Int> {
        if (fitMode == 0 || length <= 0) {
            // With no fit mode or no length the whole file is shown, with a span of at least 1 ms
            // so that xOf and msOf never divide by zero.
            return Pair(0, maxOf(1, length))
        }
        val span = maxOf(1, length / 4)
        val centre = if (fitMode == 1) start else end
        // Centres a quarter-length span on the marker and clamps it inside the file. With length
        // 60000 the span is 15000: start 2000 gives 0..15000 and start 58000 gives 45000..60000.
        val from = (centre - span / 2).coerceIn(0, maxOf(0, length - span))
        return Pair(from, from + span)
    }

    private fun xOf(ms: Int, w: Pair<Int, Int>): Float =
        width * (ms - w.first).toFloat() / (w.second - w.first)

    private fun msOf(x: Float, w: Pair<Int, Int>): Int =
        (w.first + x / maxOf(1, width) * (w.second - w.first)).toInt().coerceIn(0, length)

    override fun drawContent(canvas: Canvas): Boolean {
        val w = window()
        val mid = height / 2f
        // Read once, so a setWaveformData call during the loop can't swap the array between the
        // size check and the read.
        val peaks = amplitudes
        val barWidth = maxOf(1f, density)
        var x = 0f
        while (x < width) {
            val ms = msOf(x, w)
            // Each bar samples the peak for the millisecond under its x: with stepMs 100, 2530 ms
            // reads peak 25. Bars past the peaks read so far are skipped, so a waveform that is
            // still loading has gaps.
            val index = ms / stepMs
            if (index < peaks.size) {
                // In trim mode the selection is highlighted; in cut mode everything outside the
                // selection is.
                val inSelection = ms in start..end
                val kept = if (trim) inSelection else !inSelection
                val half = peaks[index] * mid
                canvas.drawRect(x, mid - half, x + barWidth, mid + half, if (kept) selectedPaint else wavePaint)
            }
            // Each bar is followed by a gap of the same width.
            x += barWidth * 2
        }
        val startX = xOf(start, w)
        val endX = xOf(end, w)
        canvas.drawLine(startX, 0f, startX, height.toFloat(), markerPaint)
        canvas.drawLine(endX, 0f, endX, height.toFloat(), markerPaint)
        val playX = xOf(position, w)
        canvas.drawLine(playX, 0f, playX, height.toFloat(), playheadPaint)
        // Keeps drawing while playing (the playhead moves) or while the waveform is still read.
        return playing || loaded < 100f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are ignored until a length is set.
        if (length <= 0) {
            return false
        }
        val w = window()
        val ms = msOf(event.x, w)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val slop = 24 * density
                dragMode = when {
                    // Start is tested first, so when both markers are within 24 dp of the finger
                    // the start marker gets the drag.
                    abs(event.x - xOf(start, w)) <= slop -> 1
                    abs(event.x - xOf(end, w)) <= slop -> 2
                    else -> 0
                }
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> when (dragMode) {
                1 -> moveTo(ms)
                2 -> zoomTo(ms)
            }
            MotionEvent.ACTION_UP -> {
                // A tap seeks only when the finger lifts; a marker drag instead reports which
                // marker was moved.
                if (dragMode == 0) {
                    listener?.onSeek(ms)
                } else {
                    listener?.onDragStopped(dragMode)
                }
            }
        }
        return true
    }
}
