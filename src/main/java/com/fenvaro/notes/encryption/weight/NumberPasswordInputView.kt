/*
 * Draws a fixed row of four password slots as circles whose fill grows or shrinks with an
 * animation as the entered text changes length. Callers report the current input through
 * setInputText, or reset it with clear. setInputText stores only the text's length in filledCount
 * and starts an animator. Each animation frame writes a per-slot scale into dotScales and requests
 * a redraw. onDraw then paints the outlines first and the scaled fills on top, with slot positions
 * and size taken from the view's current width and height.
 */
package com.fenvaro.notes.encryption.weight

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator

class NumberPasswordInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var filledCount = 0
    private var password: String? = null
    private val digitCount = 4

    private var dotRadius =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, Resources.getSystem().displayMetrics)
    /**
     * Per-slot fill scale, 0 for an empty slot and 1 for a full one; the overshoot interpolator
     * can briefly push it above 1.
     */
    private var dotScales = FloatArray(digitCount) { 0f }
    private var dotColor = Color.parseColor("#828282")
    private val dotBorderPaint: Paint by lazy { dotBorderPaint() }
    private val dotPaint: Paint by lazy { dotPaint() }
    private fun drawDigits(canvas: Canvas, h: Int, w: Int) {
        val centerY = (h / 2).toFloat()
        // Half a slot's width, so each circle sits in the middle of its quarter; for w = 400 this
        // gives 50, and x values of 50, 150, 250 and 350.
        val xOffset = (w / digitCount / 2).toFloat()

        if (password.isNullOrEmpty()) {
            for (i in 0 until digitCount) {
                val x = (w * i) / digitCount + xOffset
                canvas.drawCircle(x, centerY, dotRadius * dotScales[i], dotPaint)
            }
        } else {
            val textPaint = Paint().apply {
                color = Color.BLACK
                textSize = dotRadius * 2f
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                typeface = Typeface.DEFAULT_BOLD
            }

            val fontMetrics = textPaint.fontMetrics
            // Ascent is negative and descent positive, so subtracting their mean from centerY
            // places the glyphs vertically centred on the dot row.
            val textYOffset = (fontMetrics.ascent + fontMetrics.descent) / 2f

            for (i in 0 until digitCount) {
                val x = (w * i) / digitCount + xOffset
                val text = password?.get(i)?.toString() ?: ""
                canvas.drawText(text, x, centerY - textYOffset, textPaint)
            }
        }
    }

    private fun drawDotBorders(canvas: Canvas, h: Int, w: Int) {
        // Outlines are drawn only while no password string is held; otherwise drawDigits shows
        // characters instead.
        if (!password.isNullOrEmpty()) return
        val centerY = (h / 2).toFloat()
        val xOffset = (w / digitCount / 2).toFloat()

        for (i in 0 until digitCount) {
            val x = (w * i) / digitCount + xOffset
            dotBorderPaint.color = if (i < filledCount) dotPaint.color else dotColor
            canvas.drawCircle(x, centerY, dotRadius, dotBorderPaint)
        }
    }

    private fun dotBorderPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
            color = dotColor
            style = Paint.Style.STROKE
        }
    }

    private fun dotPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            color = dotColor
            style = Paint.Style.FILL
        }
    }

    private fun animateDots(isAdd: Boolean, isClear: Boolean) {

        // After setInputText has updated filledCount, an addition animates the newly filled slot
        // (2 to 3 digits gives index 2), and a removal animates the slot just vacated (3 to 2
        // gives index 2).
        val index = if (isClear) {
            0
        } else {
            if (isAdd) filledCount - 1 else filledCount
        }
        // Stops when the dot index falls outside the four slots, as text longer than digitCount
        // would index past dotScales.
        if (index >= dotScales.size) return
        val animator = if (isClear) {
            ValueAnimator.ofFloat(1f, 0f)
        } else {
            if (isAdd) {
                ValueAnimator.ofFloat(0f, 1f)
            } else {
                ValueAnimator.ofFloat(1f, 0f)
            }
        }
        animator.apply {
            duration = 300
            repeatCount = 0
            interpolator = OvershootInterpolator()
            // Every frame writes the animated value into dotScales and invalidates, so onDraw
            // picks up the new radius.
            addUpdateListener { updateDotScale(isClear, this@NumberPasswordInputView, index, it) }
            start()
        }
    }

    private fun updateDotScale(
        isClear: Boolean,
        inputView: NumberPasswordInputView,
        index: Int,
        valueAnimator: ValueAnimator
    ) {
        val scale = valueAnimator.animatedValue as Float
        if (isClear) {
            // A clear shrinks every slot together using one animator, instead of one animator per
            // slot.
            for (i in inputView.dotScales.indices) {
                inputView.dotScales[i] = scale
            }
        } else {
            inputView.dotScales[index] = scale
        }
        inputView.postInvalidate()
    }

    fun clear() {
        password = null
        setInputText("", true)
    }

    fun setDotColor(dotColor: Int) {
        this.dotColor = dotColor
        dotPaint.color = dotColor
        dotBorderPaint.color = dotColor
        postInvalidate()
    }

    fun setInputText(text: String, isClear: Boolean = false) {
        if (isClear) {
            filledCount = 0
            animateDots(false, true)
        } else {
            // Only the change in length matters: a longer text counts as an addition and an equal
            // or shorter one as a removal.
            val index = text.length - filledCount
            val isAdd = index > 0
            filledCount = text.length
            animateDots(isAdd, false)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height
        val w = width
        drawDotBorders(canvas, h, w)
        drawDigits(canvas, h, w)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Replaces the initial 11dp radius once the view has a size; with h = 90 each dot has
        // radius 30, so it fills two thirds of the height.
        dotRadius = h / 3f
    }
}
