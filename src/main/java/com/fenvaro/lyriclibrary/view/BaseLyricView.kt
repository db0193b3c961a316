package com.fenvaro.lyriclibrary.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import lyrics.LyricLine
import java.io.File

/**
 * Base of the lyric views: holds the timed lines of a .lrc, finds the line for the playback
 * position and how much of it is sung, and keeps the colours, sizes and texts the subclasses draw.
 */
abstract class BaseLyricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    protected val mLrcEntryList = ArrayList<LyricLine>()
    protected var mCurrentLine = 0
    /** Part of the current line already sung, 0..1. */
    protected var mProgress = 0f
    protected var mCurrentSize: Float = sp(16f)
    protected var mPadding: Float = dp(16f)
    protected var mDividerHeight: Float = dp(12f)
    protected var mEmptyText: String? = "No lyrics"
    protected var mLoadingText: String? = "Loading…"
    protected var mEmptyColor: Int = 0xCCFFFFFF.toInt()
    protected var mDefaultColor: Int = 0x99FFFFFF.toInt()
    protected var mCurrentNormalColor: Int = 0xFFFFFFFF.toInt()
    protected var mCurrentLightColor: Int = 0xFFFFC107.toInt()
    private var mLoading = false
    private var mPaused = false
    private var mGravity = Gravity.CENTER_HORIZONTAL

    protected val currentText: String
        get() = if (mCurrentLine in mLrcEntryList.indices) mLrcEntryList[mCurrentLine].text else ""

    /** Builds the per-line layouts after the lines or the size changed. */
    protected open fun buildLines() {
        invalidate()
    }

    open fun getCurrentSize(): Float = mCurrentSize

    fun getDefaultSize(): Float = mCurrentSize

    fun hasLrc(): Boolean = mLrcEntryList.isNotEmpty()

    fun isLoading(): Boolean = mLoading

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildLines()
    }

    /** Lines of a lyric, or null to show the empty text. Items other than LyricLine are skipped. */
    fun setLyricList(list: List<*>?) {
        mLoading = false
        mLrcEntryList.clear()
        list?.forEach { if (it is LyricLine && it.isTimed) mLrcEntryList.add(it) }
        mLrcEntryList.sort()
        mCurrentLine = 0
        mProgress = 0f
        buildLines()
        invalidate()
    }

    /** Loads the lines of a .lrc file; a missing file shows the empty text. */
    fun loadLrc(file: File?) {
        setLyricList(if (file != null && file.isFile) parseLrc(file.readText()) else null)
    }

    /** Clears the lines and shows the loading text until new lines are set. */
    fun reset() {
        mLrcEntryList.clear()
        mCurrentLine = 0
        mProgress = 0f
        mLoading = true
        invalidate()
    }

    fun refreshLyric() {
        buildLines()
        invalidate()
    }

    fun pause() {
        mPaused = true
    }

    fun resume() {
        mPaused = false
        invalidate()
    }

    fun updatePosition(position: Long, duration: Int) {
        updateProgress(position, duration)
    }

    /** Moves to the line sung at position (ms) and works out how much of it is sung. */
    fun updateProgress(position: Long, duration: Int) {
        if (mPaused || !hasLrc()) return
        val line = findLine(position)
        val start = mLrcEntryList[line].time
        val end = if (line + 1 < mLrcEntryList.size) mLrcEntryList[line + 1].time
        else maxOf(duration.toLong(), start)
        val progress = if (position < start) 0f
        else if (end <= start) 1f
        else ((position - start).toFloat() / (end - start)).coerceIn(0f, 1f)
        if (line != mCurrentLine || progress != mProgress) {
            val lineChanged = line != mCurrentLine
            mCurrentLine = line
            mProgress = progress
            onLineChanged(lineChanged)
            invalidate()
        }
    }

    protected open fun onLineChanged(lineChanged: Boolean) {}

    /** The last line starting at or before position, or 0 before the first line. */
    protected fun findLine(position: Long): Int {
        var low = 0
        var high = mLrcEntryList.size - 1
        var found = 0
        while (low <= high) {
            val mid = (low + high) ushr 1
            if (mLrcEntryList[mid].time <= position) {
                found = mid
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        return found
    }

    fun getCurrentLine(): Int = mCurrentLine

    fun setLightColor(color: Int) {
        mCurrentLightColor = color
        invalidate()
    }

    fun setNormalColor(color: Int) {
        mCurrentNormalColor = color
        mDefaultColor = color and 0x00FFFFFF or (0x99 shl 24)
        invalidate()
    }

    fun setEmptyText(text: String?) {
        mEmptyText = text
        invalidate()
    }

    fun setLoadingText(text: String?) {
        mLoadingText = text
        invalidate()
    }

    open fun setTextSize(textSize: Float) {
        mCurrentSize = textSize
        invalidate()
    }

    open fun setGravity(gravity: Int) {
        mGravity = gravity
        invalidate()
    }

    private fun alignment(): Layout.Alignment = when (mGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.LEFT, Gravity.START -> Layout.Alignment.ALIGN_NORMAL
        Gravity.RIGHT, Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_CENTER
    }

    protected fun layoutWidth(): Int = maxOf(1, (width - 2 * mPadding).toInt())

    protected fun createStaticLayout(text: String, paint: TextPaint): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, layoutWidth())
            .setAlignment(alignment())
            .setIncludePad(false)
            .build()

    /** Where a wrapped line of lineWidth starts, drawn in the layout box from mPadding. */
    private fun lineStart(lineWidth: Float, direction: Int): Float {
        val free = layoutWidth() - lineWidth
        val rtl = direction == Layout.DIR_RIGHT_TO_LEFT
        return mPadding + when (alignment()) {
            Layout.Alignment.ALIGN_CENTER -> free / 2
            Layout.Alignment.ALIGN_NORMAL -> if (rtl) free else 0f
            else -> if (rtl) 0f else free
        }
    }

    /** Left edge of the sung part of a wrapped line: from the start for left-to-right text. */
    protected fun getHighlightLeft(lineWidth: Float, playedWidth: Float, direction: Int): Float {
        val start = lineStart(lineWidth, direction)
        return if (direction == Layout.DIR_RIGHT_TO_LEFT) start + lineWidth - playedWidth.coerceIn(0f, lineWidth) else start
    }

    protected fun getHighlightRight(lineWidth: Float, playedWidth: Float, direction: Int): Float {
        val start = lineStart(lineWidth, direction)
        return if (direction == Layout.DIR_RIGHT_TO_LEFT) start + lineWidth else start + playedWidth.coerceIn(0f, lineWidth)
    }

    private fun sp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, resources.displayMetrics)
    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    companion object {
        private val TIME_TAG = Regex("""\[(\d{1,3}):(\d{1,2})(?:[.:](\d{1,3}))?]""")
        private val OFFSET_TAG = Regex("""\[offset:\s*([+-]?\d+)\s*]""", RegexOption.IGNORE_CASE)

        /**
         * Parses .lrc text: each line holds one or more [mm:ss.xx] tags then the words; tags such
         * as [ar:] are skipped, [offset:ms] moves every time earlier (positive) or later.
         */
        @JvmStatic
        fun parseLrc(text: String): List<LyricLine> {
            val offset = OFFSET_TAG.find(text)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
            val lines = ArrayList<LyricLine>()
            for (raw in text.lines()) {
                val line = raw.trim()
                var pos = 0
                val times = ArrayList<Long>()
                while (true) {
                    val m = TIME_TAG.find(line, pos) ?: break
                    if (m.range.first != pos) break
                    val min = m.groupValues[1].toLong()
                    val sec = m.groupValues[2].toLong()
                    val frac = m.groupValues[3]
                    val ms = when (frac.length) {
                        0 -> 0L
                        1 -> frac.toLong() * 100
                        2 -> frac.toLong() * 10
                        else -> frac.toLong()
                    }
                    times.add(maxOf(0L, min * 60_000 + sec * 1000 + ms - offset))
                    pos = m.range.last + 1
                }
                if (times.isEmpty()) continue
                val words = line.substring(pos).trim()
                for (t in times) lines.add(LyricLine(t, words, -1))
            }
            lines.sort()
            for (i in lines.indices) {
                if (i + 1 < lines.size) lines[i].endTime = lines[i + 1].time
            }
            return lines
        }
    }
}
