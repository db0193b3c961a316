/*
 * 3×3 pattern input drawn in a square of side min(width, height), where cell i sits at column i %
 * 3 and row i / 3. Touches add the cells they hit to an ordered list without duplicates, and the
 * listener receives a copy after each addition and again on release. In RELEASE mode a pattern not
 * flagged by showErrorState is cleared 300 ms after release, and clearPattern always ends with
 * onFinished. onDraw joins the hit cells in order and then draws the nine dots.
 */
package com.fenvaro.tools.patternlocker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.playlist.PlaylistChangeListener
import com.fenvaro.tools.patternlocker.model.PatternUnlockMode

/**
 * A 3x3 pattern lock. Cells are numbered 0..8 row by row; the listener gets onStarted when a
 * drawing begins, onRemoved with the cells hit so far while it goes on, onAdded with the whole
 * pattern when the finger is lifted, and onFinished when the pattern is cleared.
 */
class PatternLockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var listener: PlaylistChangeListener? = null
    private var unlockMode = PatternUnlockMode.RELEASE
    /**
     * Cells in the order they were hit; the list never holds duplicates.
     */
    private val hitCells = mutableListOf<Int>()
    /**
     * Turns the lines and hit dots to errorColor and keeps the delayed clear from running. It is
     * reset by clearPattern and by a new touch.
     */
    private var isError = false
    private var touchX = 0f
    private var touchY = 0f

    var normalColor: Int = Color.LTGRAY
    private var patternColor: Int = Color.BLUE
    private var hitColor: Int = Color.BLUE
    private var errorColor: Int = Color.RED

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setOnPatternChangeListener(listener: PlaylistChangeListener?) {
        this.listener = listener
    }

    fun setUnlockMode(mode: PatternUnlockMode) {
        unlockMode = mode
    }

    fun setPatternColor(color: Int) {
        patternColor = color
        invalidate()
    }

    fun setHitColor(color: Int) {
        hitColor = color
        invalidate()
    }

    fun showErrorState() {
        isError = true
        invalidate()
    }

    fun clearPattern() {
        hitCells.clear()
        isError = false
        invalidate()
        listener?.onFinished()
    }

    /**
     * A 300 × 450 view gives 100 px cells, centred at 50, 150 and 250 on each axis; cell 5 is at
     * (250, 150).
     */
    private fun cellSize(): Float = minOf(width, height) / 3f

    private fun cellCenterX(index: Int) = (index % 3 + 0.5f) * cellSize()

    private fun cellCenterY(index: Int) = (index / 3 + 0.5f) * cellSize()

    private fun cellAt(x: Float, y: Float): Int {
        val size = cellSize()
        // Before layout the size is 0, so no cell can be hit.
        if (size <= 0f) return -1
        for (i in 0 until 9) {
            val dx = x - cellCenterX(i)
            val dy = y - cellCenterY(i)
            // A touch counts within size/3 of a cell's centre, about 33.3 px for 100 px cells, so
            // the touch areas never overlap.
            if (dx * dx + dy * dy <= (size / 3f) * (size / 3f)) return i
        }
        return -1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled means no later events of the gesture arrive.
        if (!isEnabled) return false
        touchX = event.x
        touchY = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new press drops the old pattern and error state before onStarted.
                hitCells.clear()
                isError = false
                listener?.onStarted()
                hit(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> hit(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                hit(event.x, event.y)
                // Passes a copy, so a later clear does not empty the list the listener holds.
                listener?.onAdded(ArrayList(hitCells))
                // Checked after onAdded returns, so calling showErrorState inside onAdded prevents
                // the clear from being posted at all.
                if (unlockMode == PatternUnlockMode.RELEASE && !isError) {
                    // Checked again when the delayed clear runs, so an error shown within those
                    // 300 ms keeps the pattern on screen.
                    postDelayed({ if (!isError) clearPattern() }, 300)
                }
            }
            // A cancelled gesture clears the pattern and also calls onFinished.
            MotionEvent.ACTION_CANCEL -> clearPattern()
        }
        invalidate()
        // Returning true keeps MOVE and UP events coming for the gesture.
        return true
    }

    private fun hit(x: Float, y: Float) {
        val cell = cellAt(x, y)
        if (cell >= 0 && cell !in hitCells) {
            hitCells.add(cell)
            listener?.onRemoved(ArrayList(hitCells))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = cellSize()
        val lineColor = if (isError) errorColor else patternColor
        // The line width scales with the cell size: 5 px for 100 px cells.
        paint.strokeWidth = size / 20f
        paint.color = lineColor
        for (i in 1 until hitCells.size) {
            canvas.drawLine(
                cellCenterX(hitCells[i - 1]), cellCenterY(hitCells[i - 1]),
                cellCenterX(hitCells[i]), cellCenterY(hitCells[i]), paint
            )
        }
        // Dots are drawn after the lines so they sit on top of them; each dot's radius is size/8,
        // 12.5 px for 100 px cells.
        for (i in 0 until 9) {
            paint.color = when {
                i in hitCells && isError -> errorColor
                i in hitCells -> hitColor
                else -> normalColor
            }
            canvas.drawCircle(cellCenterX(i), cellCenterY(i), size / 8f, paint)
        }
    }
}
