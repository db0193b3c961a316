/*
 * Draws an image code (captcha). The code is picked when the view is built, and only refresh
 * replaces it; refresh also asks for a redraw. verify compares input with the code, ignoring case.
 * Each onDraw paints a light background, six random lines and the four characters, each character
 * in a random dark colour and tilted at random. The lines, colours and tilts change on every
 * redraw, while the code stays the same.
 */
package com.fenvaro.notes.encryption.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * An image code (captcha) drawn on the device: four random letters and digits over noise lines.
 * refresh() draws a new code; verify(input) tells whether the input is that code, ignoring case.
 */
class ValidationCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var code: String = newCode()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun newCode(): String {
        // 32 symbols, with no I, O, 0 or 1. Four picks with repeats allowed give 32^4 = 1,048,576
        // possible codes.
        val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        return (1..4).map { chars[Random.nextInt(chars.length)] }.joinToString("")
    }

    fun refresh() {
        code = newCode()
        invalidate()
    }

    /**
     * A null input is false. Case is ignored, so "ab3k" matches "AB3K".
     */
    fun verify(input: String?): Boolean = input != null && input.equals(code, ignoreCase = true)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.parseColor("#F2F2F2"))
        val w = width.toFloat()
        val h = height.toFloat()
        // One density-independent pixel, so the noise lines keep the same visual width on every
        // screen.
        paint.strokeWidth = resources.displayMetrics.density
        for (i in 0 until 6) {
            paint.color = Color.rgb(Random.nextInt(256), Random.nextInt(256), Random.nextInt(256))
            canvas.drawLine(Random.nextFloat() * w, Random.nextFloat() * h, Random.nextFloat() * w, Random.nextFloat() * h, paint)
        }
        paint.textSize = h * 0.6f
        paint.textAlign = Paint.Align.CENTER
        // Splits the width into length+1 gaps. For a 400 px wide view the four characters are
        // centred at x = 80, 160, 240 and 320.
        val step = w / (code.length + 1)
        code.forEachIndexed { i, c ->
            paint.color = Color.rgb(Random.nextInt(160), Random.nextInt(160), Random.nextInt(160))
            canvas.save()
            // nextInt(-20, 20) excludes 20, so the tilt is -20..19 degrees around the character's
            // own centre. save and restore keep one tilt from adding to the next.
            canvas.rotate(Random.nextInt(-20, 20).toFloat(), step * (i + 1), h / 2)
            // ascent is negative, so subtracting half of (descent + ascent) from h/2 centres the
            // glyph vertically, not its baseline.
            canvas.drawText(c.toString(), step * (i + 1), h / 2 - (paint.descent() + paint.ascent()) / 2, paint)
            canvas.restore()
        }
    }
}
