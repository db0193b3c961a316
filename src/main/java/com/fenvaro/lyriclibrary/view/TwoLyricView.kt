/*
 * Draws timed lyrics either as one centered row or as two stacked rows, with the current lyric
 * split into a played part and an unplayed part. buildLines turns each lyric entry into a
 * StaticLayout and stores it in lines at the same index. onDraw then picks one of four cases:
 * loading text, empty text, two rows, or one row. Every pass shares textPaint, so each one sets
 * the paint's color and stroke width first and resets the stroke afterward. The loading and empty
 * layouts are built lazily in onDraw; setGravity and setTextSize drop them and rebuild lines.
 */
package com.fenvaro.lyriclibrary.view

import lyricres.R
import lyricres.StyleableIds
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import app.player.PlaybackCallback
import lyrics.LayoutItem

class TwoLyricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLyricView(context, attrs, defStyleAttr) {
    /**
     * One layout per lyric entry, in the same order as mLrcEntryList, so mCurrentLine indexes it
     * directly; it stays as it was until buildLines runs with lyrics loaded and a nonzero width.
     */
    private val lines = ArrayList<LayoutItem>()
    private var lyricListener : PlaybackCallback? = null
    /**
     * A value of 2 shows the current and next lyric on two rows, and any value of 1 or less takes
     * the single-row branch of onDraw; init and setMaxLine cap it at 2.
     */
    private var maxLine: Int = 1
    private val textPaint = TextPaint()
    /**
     * Overwritten in init by the outline attribute, which defaults to false.
     */
    private var outlined = true
    private var outlineColor = 0
    private var emptyLayout : StaticLayout? = null
    private var loadingLayout : StaticLayout? = null
    /**
     * Reused for every row and highlight clip, so onDraw allocates no rects.
     */
    private val lineRect = RectF()

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableIds.TwoLyricView)
        // A missing attribute gives 1, and values above 2 are capped because onDraw only lays out
        // two rows.
        maxLine = typedArray.getInteger(
            StyleableIds.TwoLyricView_maxLine, 1
        )
        if (maxLine > 2) {
            maxLine = 2
        }
        outlined = typedArray.getBoolean(
            StyleableIds.TwoLyricView_outline,
            false
        )
        val fakeBold =
            typedArray.getBoolean(StyleableIds.TwoLyricView_fakeBold, false)
        typedArray.recycle()
        outlineColor = resources.getColor(R.color.lyric_outline)
        textPaint.isAntiAlias = true
        textPaint.textSize = mCurrentSize
        textPaint.textAlign = Paint.Align.LEFT
        // With FILL_AND_STROKE and a zero stroke width the text is drawn as a plain fill; the
        // outline passes in onDraw raise the width to 2 only while they draw.
        textPaint.strokeWidth = 0.0f
        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.isFakeBoldText = fakeBold
        setOnClickListener { notifyClick() }
    }

    private fun notifyClick() {
        // Each click reports hasLrc() to the listener; with no listener set, the click does
        // nothing.
        lyricListener?.onPlayingChanged(hasLrc())
    }

    /**
     * The clip is applied in view coordinates before the translation, so the layout offset does
     * not move it. restoreToCount in finally drops both the clip and the translation even if
     * drawing throws, and a null layout draws nothing.
     */
    private fun drawLayoutClipped(canvas: Canvas, layout: StaticLayout?, clipRect: RectF, top: Float) {
        if (layout == null) return
        val sc = canvas.save()
        canvas.clipRect(clipRect)
        try {
            canvas.translate(mPadding, top)
            layout.draw(canvas)
        } finally {
            canvas.restoreToCount(sc)
        }
    }

    /**
     * Same as drawLayoutClipped but with no clip, so every wrapped line of the layout is visible;
     * it is used for the loading and empty messages.
     */
    private fun drawLayout(canvas: Canvas, layout: StaticLayout?, top: Float) {
        if (layout == null) return
        val left = mPadding
        val sc = canvas.save()
        canvas.translate(left, top)
        try { layout.draw(canvas) }
        finally { canvas.restoreToCount(sc) }
    }

    override fun buildLines() {
        // Without lyrics, or before the view has a width, the previous layouts stay untouched and
        // nothing is invalidated.
        if (!hasLrc() || width == 0) return
        lines.clear()
        // Layouts are measured with the paint's current size, so the size must be set before they
        // are created.
        textPaint.textSize = mCurrentSize
        for (entry in mLrcEntryList) {
            val layout = createStaticLayout(entry.text, textPaint)
            lines.add(LayoutItem(layout, 0f))
        }
        invalidate()
    }

    override fun getCurrentSize(): Float {
        return getDefaultSize()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY: Float = (height * 0.5f)
        if (isLoading()) {
            textPaint.textSize = mCurrentSize
            // Built once and cached until setGravity or setTextSize resets it to null. Both
            // messages are centered vertically: in a 200px view with a 40px layout, the top is 100
            // - 20 = 80.
            if (loadingLayout == null) loadingLayout = createStaticLayout(
                mLoadingText ?: "",
                textPaint
            )
            val layout = loadingLayout ?: return
            // The outline pass draws the same layout first in the outline color with a 2px stroke,
            // and the fill pass draws on top of it; the stroke is reset so later passes are not
            // thickened.
            if (outlined) {
                textPaint.color = outlineColor
                textPaint.strokeWidth = 2.0f
                drawLayout(canvas, layout, centerY - (layout.height * 0.5f))
                textPaint.strokeWidth = 0.0f
            }
            textPaint.color = mEmptyColor
            drawLayout(canvas, layout, centerY - (layout.height * 0.5f))
            return
        } else if (!hasLrc()) {
            textPaint.textSize = mCurrentSize
            if (emptyLayout == null) emptyLayout = createStaticLayout(
                mEmptyText ?: "",
                textPaint
            )
            val layout = emptyLayout ?: return
            if (outlined) {
                textPaint.color = outlineColor
                textPaint.strokeWidth = 2.0f
                drawLayout(canvas, layout, centerY - (layout.height * 0.5f))
                textPaint.strokeWidth = 0.0f
            }
            textPaint.color = mEmptyColor
            drawLayout(canvas, layout, centerY - (layout.height * 0.5f))
            return
        } else if (maxLine > 1) {
            // Rows alternate by index: even lines use the upper row and odd lines the lower row,
            // so a line keeps its row when it moves from next to current.
            if (mCurrentLine < lines.size) {
                // current line, highlighted up to the playback progress
                val lineTop: Float
                val lineWrappedTop: Float
                val current = lines[mCurrentLine]
                val layout = current.layout
                textPaint.textSize = mCurrentSize
                val actualLineCount = layout.lineCount
                // Average height of one wrapped line; each row is exactly this tall.
                val lineHeight: Float = ((1f * layout.height) / actualLineCount)
                // The played width covers the whole lyric text, so the loop below sums
                // wrapped-line widths to find the line holding the playback point. Example: widths
                // 300 and 200 with playedWidth 350 stop at i = 1 with accuWidth 500.
                val playedWidth: Float = textPaint.measureText(currentText) * mProgress
                var accuWidth = 0.0f
                for (i in 0 until actualLineCount) {
                    val lineWidth: Float = layout.getLineWidth(i)
                    accuWidth += lineWidth
                    // The last-line check makes sure a line is chosen even when the summed widths
                    // never reach playedWidth.
                    if (accuWidth >= playedWidth || i == actualLineCount - 1) {
                        if (mCurrentLine % 2 == 0) {
                            // Here lineTop is the row's vertical center: with centerY 100, divider
                            // 10 and lineHeight 40, the upper row is centered at 75 and spans 55
                            // to 95.
                            lineTop = centerY - (0.5f * mDividerHeight) - (0.5f * lineHeight)
                            lineWrappedTop = lineTop - lineHeight * (i + .5f)
                            lineRect.set(
                                mPadding, lineTop - lineHeight * 0.5f, width - mPadding,
                                lineTop + lineHeight * 0.5f
                            )
                        } else {
                            // The lower row mirrors the upper one; with the same numbers it is
                            // centered at 125 and spans 105 to 145.
                            lineTop = centerY + (0.5f * mDividerHeight) + (0.5f * lineHeight)
                            lineWrappedTop = lineTop - lineHeight * (i + .5f)
                            lineRect.set(
                                mPadding, lineTop - lineHeight * 0.5f, width - mPadding,
                                lineTop + lineHeight * 0.5f
                            )
                        }
                        // normal
                        if (outlined) {
                            textPaint.color = outlineColor
                            textPaint.strokeWidth = 2.0f
                            drawLayoutClipped(canvas, layout, lineRect, lineWrappedTop)
                            textPaint.strokeWidth = 0.0f
                        }
                        textPaint.color = mCurrentNormalColor
                        drawLayoutClipped(canvas, layout, lineRect, lineWrappedTop)

                        // clip-lightening
                        textPaint.color = mCurrentLightColor
                        // Narrows the clip to the played part of line i, whose width is the line's
                        // width minus the overshoot accuWidth - playedWidth; in the example above
                        // that is 200 - 150 = 50. The horizontal bounds come from getHighlightLeft
                        // and getHighlightRight using the line's paragraph direction. This pass is
                        // drawn last so it covers the normal-color text.
                        lineRect.set(
                            getHighlightLeft(
                                layout.getLineWidth(i),
                                layout.getLineWidth(i) - (accuWidth - playedWidth),
                                layout.getParagraphDirection(i)
                            ), lineTop - lineHeight * 0.5f,
                            getHighlightRight(
                                layout.getLineWidth(i),
                                layout.getLineWidth(i) - (accuWidth - playedWidth),
                                layout.getParagraphDirection(i)
                            ),
                            lineTop + lineHeight * 0.5f
                        )
                        drawLayoutClipped(canvas, layout, lineRect, lineWrappedTop)
                        break
                    }
                }
            }
            // The next lyric goes on the other row, in the default color and with no progress
            // highlight.
            if (mCurrentLine + 1 < lines.size) {
                // next line, on the other row
                val lineTop: Float
                val current = lines[mCurrentLine + 1]
                val layout = current.layout
                textPaint.textSize = mCurrentSize
                val actualLineCount = layout.lineCount
                val lineHeight: Float = ((1f * layout.height) / actualLineCount)
                if (mCurrentLine % 2 == 0) {
                    lineTop = centerY + (0.5f * mDividerHeight) + (0.5f * lineHeight)
                    lineRect.set(
                        mPadding, lineTop - lineHeight * 0.5f, width - mPadding,
                        lineTop + lineHeight * 0.5f
                    )
                } else {
                    lineTop = centerY - (0.5f * mDividerHeight) - (0.5f * lineHeight)
                    lineRect.set(
                        mPadding, lineTop - lineHeight * 0.5f, width - mPadding,
                        lineTop + lineHeight * 0.5f
                    )
                }
                if (outlined) {
                    textPaint.color = outlineColor
                    textPaint.strokeWidth = 2.0f
                    // The top is the row's top edge, so only the first wrapped line of the next
                    // lyric shows inside the clip.
                    drawLayoutClipped(canvas, layout, lineRect, lineTop - lineHeight * 0.5f)
                    textPaint.strokeWidth = 0.0f
                }
                textPaint.color = mDefaultColor
                drawLayoutClipped(canvas, layout, lineRect, lineTop - lineHeight * 0.5f)
            }
        } else {
            // Single-row mode: one row centered on the view.
            if (mCurrentLine < lines.size) {
                // single current line, centered
                val current = lines[mCurrentLine]
                val layout = current.layout
                textPaint.textSize = mCurrentSize
                val actualLineCount = layout.lineCount
                val lineHeight: Float = ((1f * layout.height) / actualLineCount)
                // Unlike the two-row branch, lineTop here is the row's top edge rather than its
                // center.
                val lineTop = centerY - (0.5f * lineHeight)
                val playedWidth: Float = textPaint.measureText(currentText) * mProgress
                var accuWidth = 0.0f
                for (i in 0 until actualLineCount) {
                    val lineWidth: Float = layout.getLineWidth(i)
                    accuWidth += lineWidth
                    if (accuWidth >= playedWidth || i == actualLineCount - 1) {
                        // Puts wrapped line i in the centered row: with centerY 100, lineHeight 40
                        // and i = 0, the layout starts at 80 and fills the row from 80 to 120.
                        val lineWrappedTop = centerY - lineHeight * (i + .5f)
                        lineRect.set(
                            mPadding, lineTop, width - mPadding,
                            lineTop + lineHeight
                        )
                        // normal
                        if (outlined) {
                            textPaint.color = outlineColor
                            textPaint.strokeWidth = 2.0f
                            drawLayoutClipped(canvas, layout, lineRect, lineWrappedTop)
                            textPaint.strokeWidth = 0.0f
                        }
                        textPaint.color = mCurrentNormalColor
                        drawLayoutClipped(canvas, layout, lineRect, lineWrappedTop)
                        // clip-lightening
                        textPaint.color = mCurrentLightColor
                        // Same played-width clip as in the two-row branch, spanning the full row
                        // height.
                        lineRect.set(
                            getHighlightLeft(
                                layout.getLineWidth(i),
                                layout.getLineWidth(i) - (accuWidth - playedWidth),
                                layout.getParagraphDirection(i)
                            ), lineTop, getHighlightRight(
                                layout.getLineWidth(i),
                                layout.getLineWidth(i) - (accuWidth - playedWidth),
                                layout.getParagraphDirection(i)
                            ),
                            lineTop + lineHeight
                        )
                        drawLayoutClipped(canvas, layout, lineRect, lineWrappedTop)
                        break
                    }
                }
            }
        }
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        // The cached message layouts are dropped so the next draw rebuilds them, and the lyric
        // layouts are rebuilt now.
        emptyLayout = null
        loadingLayout = null
        buildLines()
    }

    fun setMaxLine(maxLine: Int) {
        // Only invalidates, because the layouts do not depend on the row count and nothing needs
        // rebuilding.
        this.maxLine = maxLine
        if (maxLine > 2) {
            this.maxLine = 2
        }
        invalidate()
    }

    fun setOnLyricListener(listener: PlaybackCallback?) {
        this.lyricListener = listener
    }

    override fun setTextSize(textSize: Float) {
        super.setTextSize(textSize)
        // Same reset and rebuild as setGravity.
        emptyLayout = null
        loadingLayout = null
        buildLines()
    }
}
