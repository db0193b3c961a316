/*
 * onDraw paints the blocks and characters itself without calling the parent's onDraw, so
 * EditText's own text rendering never shows. The length filter keeps the text within the block
 * count. All three properties redraw when set, and maxLength also replaces the input filters.
 */
package com.fenvaro.notes.encryption.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A code field drawn as separate blocks, one per character: each block is filled with blockColor
 * and outlined with borderColor, and the typed characters are drawn centred in their blocks.
 */
class SeparatedEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var maxLength: Int = 4
        set(value) {
            field = value
            // Replaces the whole filters array, so any filter set earlier is dropped. The limit
            // keeps the text to one character per block.
            filters = arrayOf(InputFilter.LengthFilter(value))
            invalidate()
        }

    var blockColor: Int = Color.parseColor("#F2F2F2")
        set(value) {
            field = value
            invalidate()
        }

    var borderColor: Int = Color.parseColor("#F2F2F2")
        set(value) {
            field = value
            invalidate()
        }

    private val blockPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rect = RectF()

    init {
        // The default limit of 4 applies from construction; a null background removes EditText's
        // standard underline so only the blocks show.
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        background = null
    }

    fun setShowCursor(show: Boolean) {
        isCursorVisible = show
    }

    override fun onDraw(canvas: Canvas) {
        // At least one block, so the width division never divides by zero.
        val count = maxLength.coerceAtLeast(1)
        val gap = resources.displayMetrics.density * 8
        // Blocks share the width left after the 8 dp gaps. For example, width 1000 px at density 2
        // with 4 blocks: three 16 px gaps take 48 px, so each block is 238 px wide.
        val blockWidth = (width - gap * (count - 1)) / count
        val radius = resources.displayMetrics.density * 6
        val content = text?.toString().orEmpty()
        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        for (i in 0 until count) {
            // Block i starts after i blocks and i gaps: block 2 starts at 2 × (238 + 16) = 508 px.
            val left = i * (blockWidth + gap)
            rect.set(left, 0f, left + blockWidth, height.toFloat())
            blockPaint.style = Paint.Style.FILL
            blockPaint.color = blockColor
            // The same rectangle is drawn twice, filled first and then outlined, so the border
            // stays on top.
            canvas.drawRoundRect(rect, radius, radius, blockPaint)
            blockPaint.style = Paint.Style.STROKE
            blockPaint.color = borderColor
            canvas.drawRoundRect(rect, radius, radius, blockPaint)
            // Blocks past the end of the typed text stay empty.
            if (i < content.length) {
                // Shifting the baseline by half of descent plus ascent centres the glyph
                // vertically in the block.
                val y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(content[i].toString(), rect.centerX(), y, textPaint)
            }
        }
    }
}
