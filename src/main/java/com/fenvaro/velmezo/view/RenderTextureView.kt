/*
 * Runs a render loop for a transparent TextureView. When the surface texture becomes available,
 * the view wraps it in a Surface and launches a coroutine on Dispatchers.Default. That coroutine
 * waits redrawDelay milliseconds between passes and asks the subclass to draw a frame whenever
 * drawing is set. The value returned by drawContent decides whether the next pass draws, and
 * startDrawing or setDrawing turn drawing back on. When the texture is destroyed, running is
 * cleared and the scope's children are cancelled, so the loop exits and its completion handler
 * releases the Surface.
 */
package com.fenvaro.velmezo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class RenderTextureView(
    context: Context, attrs: AttributeSet?,
    defStyle: Int
) : TextureView(context, attrs, defStyle), TextureView.SurfaceTextureListener {

    private var surface : Surface? = null
    private var clipRect : Rect? = null

    private var running = true
    private var drawing = true

    companion object {
        /**
         * Shared by every instance: the milliseconds waited before the first frame and between
         * passes, where zero or less skips the wait.
         */
        private var redrawDelay : Int = 10
        fun getDelay() : Int { return redrawDelay }
    }

    private val scope : CoroutineScope = ViewCoroutineScope()

    init {
        surfaceTextureListener = this
        isOpaque = false
    }

    /**
     * Left empty, so any background set on this view is ignored.
     */
    override fun setBackgroundDrawable(background: Drawable?) {}

    fun startDrawing() {
        setDrawing(true)
    }

    fun setDrawing(drawing : Boolean) {
        this.drawing = drawing
    }

    // Clears the surface, lets the subclass draw one frame and posts it;
    // if the canvas can't be released the render loop stops.
    private fun drawFrame() {
        var canvas: Canvas? = null
        try {
            canvas = surface!!.lockCanvas(clipRect)
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            try {
                // If drawContent throws, drawing keeps its previous value and the frame is still
                // posted.
                drawing = drawContent(canvas)
            } catch (e: Throwable) {
            }
            surface!!.unlockCanvasAndPost(canvas)
        } catch (e: Throwable) {
            // If this second attempt also fails, running is cleared so the loop stops after this
            // pass.
            try { surface!!.unlockCanvasAndPost(canvas) } catch (e1: Throwable) { running = false }
        }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        val frameSurface = Surface(texture)
        surface = frameSurface
        clipRect = Rect(0, 0, width, height)
        running = true
        scope.launch(Dispatchers.Default) {
            if (running && isActive) {
                try {
                    if (getDelay() > 0) {
                        delay(getDelay().toLong())
                    }
                } catch (e: Throwable) {
                }
                while(true) {
                    if (drawing) {
                        drawFrame()
                    }
                    if (running && isActive) {
                        try {
                            if (getDelay() > 0) {
                                // On cancellation delay throws; that is swallowed here, and the
                                // isActive check on the next pass ends the loop.
                                delay(getDelay().toLong())
                            }
                        } catch (e: Throwable) {
                        }
                    } else {
                        break
                    }
                }
            }
        }.invokeOnCompletion { frameSurface.release() }
    }

    override fun onSurfaceTextureSizeChanged(
        texture: SurfaceTexture,
        width: Int,
        height: Int
    ) {
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        running = false
        scope.coroutineContext.cancelChildren()
        // Returning true lets the SurfaceTexture be released once this returns; the Surface
        // wrapper is released separately when the loop completes.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }

    protected abstract fun drawContent(canvas: Canvas) : Boolean
}
