/*
 * An image view that draws its drawable through one shared Matrix and lets the user zoom and pan
 * it. The first layout pass fits the drawable inside the view and records that scale as minScale.
 * After that, touches go first to a GestureDetector for double taps, then to a
 * ScaleGestureDetector that calls onScale for pinches, and finally to drag handling based on the
 * average pointer position. Pinch, drag and animation steps post onto imageMatrix, correct it with
 * centerImage or clampTranslation using the bounds from getMatrixRectF, and push it with
 * setImageMatrix.
 */
package com.fenvaro.musiclib.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Scale that fits the drawable inside the view, set once by onGlobalLayout; it is the pinch
     * lower bound and the double-tap return target, and stays 1 until the fit happens.
     */
    private float minScale = 1.0f;
    /**
     * Makes onGlobalLayout fit the drawable only once, so later layout passes keep the user's zoom
     * and pan.
     */
    private boolean needsInitialFit = true;
    private GestureDetector gestureDetector;
    /**
     * Scratch buffer that getScale reuses to read the matrix without allocating on every call.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Threshold compared with the drag distance in isDragBeyondSlop before panning starts.
     */
    private int touchSlop;
    private ScaleGestureDetector scaleDetector = null;
    /**
     * The matrix that every gesture changes; the view only shows a change after setImageMatrix is
     * called with it.
     */
    private final Matrix imageMatrix = new Matrix();

    /**
     * Recomputed on each drag move: false on an axis where the image is narrower than the view, so
     * clampTranslation leaves that axis alone.
     */
    private boolean allowVerticalPan = true;
    private boolean allowHorizontalPan = true;
    private float downX = 0;
    private float downY = 0;
    private boolean dragging;  // Are we in the dragging state?
    /**
     * The pointer count and focus from the previous event; a change in count resets the focus so
     * adding or lifting a finger does not make the image jump.
     */
    private int lastPointerCount;
    private float lastFocusX;
    private float lastFocusY;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect; other scale types make
        // the view compute its own matrix.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent ev) {
                // Ignores double taps while an animation runs, so two ScaleAnimators never post
                // onto the matrix at the same time.
                if (animating) {
                    return true;
                }
                float x = ev.getX();
                float y = ev.getY();
                // Scales below 2 go to 2, scales from 2 up to but not including 4 go to 4, and
                // anything higher goes back to minScale; from scale 1, three double taps give 2,
                // then 4, then the fit.
                if (getScale() < 2f) {
                    postDelayed(new ScaleAnimator(2f, x, y), 16);
                    animating = true;
                } else if (getScale() >= 2f && getScale() < 4f) {
                    postDelayed(new ScaleAnimator(4f, x, y), 16);
                    animating = true;
                } else {
                    postDelayed(new ScaleAnimator(minScale, x, y), 16);
                    animating = true;
                }
                return true;
            }
        });
        // The view itself receives the scale callbacks, and onScale does the zooming.
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    public void setZoomImageViewListener(ZoomListener listener) {
    }

    private boolean animating;

    /**
     * After scaling, on an axis where the image is at least as big as the view, removes any gap at
     * either edge; on an axis where it is smaller, it centres the image. Example: a view 1000 wide
     * and a rect from 100 to 700 give deltaX = 500 - 700 + 300 = 100, moving the rect to 200..800.
     */
    private void centerImage() {
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (rect.width() < viewWidth) {
            deltaX = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
        }
        if (rect.height() < viewHeight) {
            deltaY = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();

        }
        // Only the matrix changes here; callers call setImageMatrix afterwards.
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    private boolean isDragBeyondSlop(float dx, float dy) {
        // Straight-line distance moved since the last focus point.
        return Math.sqrt(dx * dx + dy * dy) >= touchSlop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered so that onGlobalLayout can fit the drawable once the view has a size; it is
        // removed on detach so a detached view gets no callbacks.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Reads only the x scale; every postScale here uses equal x and y factors, so it stands for
     * both.
     */
    public final float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    // Scales the image step by step towards the target scale, one step per frame.
    private class ScaleAnimator implements Runnable {
        private float targetScale;
        private float focusX;
        private float focusY;
        private float stepFactor;

        /**
         * Picks the direction: grow by 1.07 per frame or shrink by 0.93 per frame; a target equal
         * to the current scale counts as shrinking.
         */
        public ScaleAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            float currScale = getScale();
            if (currScale < targetScale) {
                stepFactor = 1.07f;
            } else {
                stepFactor = 0.93f;
            }
        }

        @Override
        public void run() {
            // One step per run, with runs posted about 16 ms apart.
            imageMatrix.postScale(stepFactor, stepFactor, focusX, focusY);
            centerImage();
            setImageMatrix(imageMatrix);
            float currScale = getScale();
            // Keeps stepping until the scale passes the target. Going from 1 to 2 takes about
            // 1.967 after ten steps and 2.105 after eleven, so the else branch scales by 2/2.105,
            // about 0.950, to land exactly on 2.
            if ((stepFactor > 1.0f && currScale < targetScale) || (stepFactor < 1.0f && targetScale < currScale)) {
                postDelayed(this, 16);
            } else {
                final float factor = targetScale / currScale;
                imageMatrix.postScale(factor, factor, focusX, focusY);
                centerImage();
                setImageMatrix(imageMatrix);
                // Lets onDoubleTap start a new animation.
                animating = false;
            }
        }

    }

    @Override
    public void onGlobalLayout() {
        if (!needsInitialFit) {
            return;
        }
        Drawable d = getDrawable();
        // With no drawable, needsInitialFit stays true so a later layout pass can still fit.
        if (d == null) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int dWidth = d.getIntrinsicWidth();
        int dHeight = d.getIntrinsicHeight();
        // Stays 1 when the drawable fits on both axes, so small images are not enlarged; otherwise
        // it shrinks by the limiting axis. Example: a 1080x1920 view and a 2160x1000 drawable give
        // 0.5.
        float scale = 1;
        if (dWidth > viewWidth && dHeight <= viewHeight) {
            scale = 1.0f * viewWidth / dWidth;
        }
        if (dWidth <= viewWidth && dHeight > viewHeight) {
            scale = 1.0f * viewHeight / dHeight;
        }
        if (dWidth > viewWidth && dHeight > viewHeight) {
            scale = Math.min((1.0f * viewWidth / dWidth), (1.0f * viewHeight / dHeight));
        }
        minScale = scale;
        // Moves the drawable's centre to the view's centre first, then scales around the view's
        // centre so the drawable stays centred.
        int dx = (viewWidth - dWidth) / 2;
        int dy = (viewHeight - dHeight) / 2;
        imageMatrix.postTranslate(dx, dy);
        imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        setImageMatrix(imageMatrix);
        needsInitialFit = false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true is what makes the detector deliver onScale events.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null) {
            return true;
        }
        // Zooms in only below 4 and zooms out only above minScale, clamping the factor so the
        // result stays in that range. At scale 3.5 a factor of 1.2 would give 4.2, so the factor
        // becomes 4/3.5, about 1.143, which lands exactly on 4.
        if ((scale < 4 && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > 4) {
                scaleFactor = 4 / scale;
            }
            // Scales around the pinch focus, then centerImage fills any gaps that appear.
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            centerImage();
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An event consumed by the double-tap detector does not reach the scale detector or the
        // drag code.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Every event reaches the scale detector, and the drag code below runs too.
        scaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        final int pointerCount = event.getPointerCount();
        // The mean of all pointer positions is used as the focus; with two fingers it is their
        // midpoint.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // When the number of fingers changes, dragging restarts and the new focus becomes the
        // baseline, so dx and dy always compare the same set of fingers.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastFocusX = x;
            lastFocusY = y;
        }
        lastPointerCount = pointerCount;
        RectF rf = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While the image is larger than the view, asks the parent containers not to take
                // the touch stream away during panning.
                if (rf.width() > getWidth() || rf.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (rf.width() > getWidth() || rf.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = x - lastFocusX, dy = y - lastFocusY;
                if (!dragging) {
                    // Once the move passes the slop, dragging stays true until the pointer count
                    // changes.
                    dragging = isDragBeyondSlop(dx, dy);
                }
                if (dragging) {
                    if (getDrawable() != null) {
                        allowVerticalPan = true;
                        allowHorizontalPan = true;
                        // An axis where the image is narrower than the view does not move;
                        // centerImage keeps it centred.
                        if (rf.width() < getWidth()) {
                            dx = 0;
                            allowHorizontalPan = false;
                        }
                        if (rf.height() < getHeight()) {
                            dy = 0;
                            allowVerticalPan = false;
                        }
                        imageMatrix.postTranslate(dx, dy);
                        clampTranslation();
                        setImageMatrix(imageMatrix);
                    }
                }
                lastFocusX = x;
                lastFocusY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float dlx = Math.abs(event.getX() - downX);
                float dlY = Math.abs(event.getY() - downY);
                // Setting the count to 0 makes the next gesture's first event count as a change,
                // which resets the focus and the dragging flag.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * Pulls the image back so no gap shows at an edge on an axis that allows panning. Example: a
     * bottom at 1800 in a view 1920 high gives deltaY = 120.
     */
    private void clampTranslation() {
        RectF rect = getMatrixRectF();

        float deltaX = 0, deltaY = 0;
        int viewWidth = getWidth();

        int viewHeight = getHeight();

        if (rect.top > 0 && allowVerticalPan) {
            deltaY = -rect.top;
        }
        if (rect.bottom < viewHeight && allowVerticalPan) {
            deltaY = viewHeight - rect.bottom;
        }

        if (rect.left > 0 && allowHorizontalPan) {
            deltaX = -rect.left;
        }
        if (rect.right < viewWidth && allowHorizontalPan) {
            deltaX = viewWidth - rect.right;
        }

        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * The drawable's bounds after mapping through imageMatrix, in view coordinates; with no
     * drawable it is an empty rect at 0,0.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = imageMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    public interface ZoomListener {

    }

}
