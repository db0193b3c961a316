/*
 * Draws a colour swatch as a circle centred in the view. By default it shows an opaque inner disk
 * inside a ring of the same colour at 20% opacity; after setMultipleColor it shows one
 * sweep-gradient disk. The dp diameter from a styled attribute (default 50) sets both radii and
 * the wrap_content size. Paints and radii are built once in init, and the setters only change
 * colour or shader and then invalidate.
 */
package com.fenvaro.picturedownload.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.attrs2.StyleableAttrs

/**
 * @Description: 圆形颜色选择展示器
 */
class CircleColorView(context: Context?, attrs: AttributeSet) :
    View(context, attrs) {

    private lateinit var mPaint: Paint
    private lateinit var mOutPaint: Paint
    private val gradientPaint = Paint()
    /**
     * Diameter in dp, not pixels; every use converts it through DpConverter.
     */
    private var diameter = 50
    /**
     * Non-null once setMultipleColor runs, and nothing here resets it, so from then on onDraw
     * always takes the gradient branch.
     */
    private var gradient: SweepGradient ?= null
    private var innerRadius: Float = 0f
    private var outerRadius: Float = 0f

    init {
        val obtainStyledAttributes =
            context?.obtainStyledAttributes(attrs, StyleableAttrs.circleColorView)
        // With a null context the typed array is null, so the default of 50 applies.
        diameter = obtainStyledAttributes?.getInt(StyleableAttrs.circleColorViewDiameter, 50) ?: 50
        initPaints()
        obtainStyledAttributes?.recycle()
    }

    private fun initPaints() {
        // Integer halving, then 4 dp in from the edge: diameter 50 gives 21 dp inner and 25 dp
        // outer, which is 42 px and 50 px at density 2.
        innerRadius = DpConverter.dpToPx(context, (diameter).div(2) - 4).toFloat()
        outerRadius = DpConverter.dpToPx(context, (diameter).div(2)).toFloat()
        mPaint = Paint().apply {
            color = Color.RED
            isAntiAlias = true
            isFilterBitmap = true
        }
        mOutPaint = Paint().apply {
            color = Color.RED
            isAntiAlias = true
            isFilterBitmap = true
            // 51 of 255 is about 20% opacity, which makes the translucent outer ring.
            alpha = 51
        }
        gradientPaint.apply { 
            isAntiAlias = true
            isFilterBitmap = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (gradient != null){
            canvas.drawCircle(width / 2f, height / 2f, outerRadius, gradientPaint)
        }else{
            canvas.drawCircle(width / 2f, height / 2f, outerRadius, mOutPaint)
            canvas.drawCircle(width / 2f, height / 2f, innerRadius, mPaint)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // Only AT_MOST (wrap_content) specs are replaced: the size becomes the diameter in px plus
        // padding, but never less than the suggested minimum.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = (DpConverter.dpToPx(context, diameter) + paddingStart + paddingEnd)
                .coerceAtLeast(suggestedMinimumWidth)
        }

        if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSpecSize = (DpConverter.dpToPx(context, diameter) + paddingTop + paddingBottom)
                .coerceAtLeast(suggestedMinimumHeight)
        }

        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode),
            MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode)
        )
    }

    fun setColor(color: Int) {
        mPaint.color = color
        mOutPaint.color = color
        // Set again because assigning color also overwrites alpha with the colour's own alpha.
        mOutPaint.alpha = 51
        invalidate()
    }

    fun setMultipleColor(colors: IntArray){
        // Centre uses the width and height at call time; before layout both are 0.
        gradient = SweepGradient(width / 2f, height / 2f, colors, null)
        gradientPaint.shader = gradient
        invalidate()

    }

    fun setSolidColor(color: Int){
        mPaint.apply {
            this.color = color
            // The inner disk becomes fully transparent and the ring takes the colour's own alpha,
            // so one solid disk of outerRadius shows.
            alpha = 0
        }
        mOutPaint.color = color
        invalidate()
    }


    companion object DpConverter {
        /**
         * Float result is truncated: 25 dp at density 1.5 is 37.5, returned as 37.
         */
        fun dpToPx(context: Context, dp: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }
    }
}
