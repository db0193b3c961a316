/*
 * An image view that draws its drawable through one shared Matrix. On the first layout it fits the
 * image and records that fit as the minimum scale. After that, pinch, double-tap and drag gestures
 * change the matrix. onScale and the ZoomAnimator runnable scale around a focus point and then
 * call centerImage to remove gaps at the edges. onTouch runs the gesture detectors first and then
 * pans, with constrainTranslation pinning the edges. Each change ends with setImageMatrix so the
 * view redraws from the matrix. The animating flag stops a double tap from starting a second
 * animation while one is running.
 */
package app.zoom;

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

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private GestureDetector gestureDetector;
    /**
     * Set when a double-tap zoom is posted and cleared by ZoomAnimator once it reaches its target
     * scale.
     */
    private boolean animating;

    public interface ZoomListener {
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    /**
     * Construct the view.
     * @param context
     * @param attrs
     */
    public ZoomImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView uses the matrix given to setImageMatrix only with the MATRIX scale type, so
        // without this line none of the zooming or panning would show.
        super.setScaleType(ScaleType.MATRIX);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Ignoring taps here keeps two animators from scaling the shared matrix at the
                // same time.
                if (animating) return true;

                float x = e.getX();
                float y = e.getY();

                // Double taps cycle through the scales. Below 2 the target is 2, from 2 up to just
                // under 4 the target is 4, and at 4 or more the target is minScale. With a fit
                // scale of 0.5, the taps go to 2, then 4, then back to 0.5.
                if (getScale() < 2f) {
                    postDelayed(new ZoomImageView.ZoomAnimator(2f, x, y), 16);
                    animating = true;
                } else if (getScale() >= 2f && getScale() < 4f) {
                    postDelayed(new ZoomImageView.ZoomAnimator(4f, x, y), 16);
                    animating = true;
                } else {
                    postDelayed(new ZoomImageView.ZoomAnimator(minScale, x, y), 16);
                    animating = true;
                }
                return true;
            }
        });
        // Field initializers, including the null one for scaleDetector and the matrix, run before
        // this constructor body, so this assignment is the one that stays.
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    /**
     * Replaced by the fit scale on the first layout. It is the lower bound for pinching and the
     * target of the third double tap.
     */
    private float minScale = 1f;
    /**
     * Global layout fires on every layout pass, so this flag limits the fit to one pass. It stays
     * set while there is no drawable, so the fit is tried again on the next pass.
     */
    private boolean needsInitialFit = true;

    /**
     * Reused buffer, so getScale allocates nothing on each call.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Returns the current scale value
     *
     * @return float - current scale value
     */
    public final float getScale() {
        // Only the x scale is read. Every postScale here uses equal x and y factors, so it equals
        // the overall zoom.
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
    /**
     * Returns a RectF of the actual boundaries of the drawable.
     * Normally it would be (0,0,width,height), but using matrix.mapRect
     * we're able to determine the location of the sides using the translation
     * values
     *
     * @return - A RectF with which you can get the borders
     */
    private RectF getMatrixRectF() {
        Matrix matrix = this.matrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        // With no drawable, callers get an empty rectangle at the origin.
        if (null == d) {
            return rect;
        }

        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's intrinsic bounds into view coordinates, which gives its on-screen
        // edges after the current scale and translation.
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered on attach and removed on detach, so layout callbacks only arrive while the
        // view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

        if (needsInitialFit) {
            Drawable d = getDrawable();
            if (null == d) {
                return;
            }
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            int imageWidth = d.getIntrinsicWidth();
            int imageHeight = d.getIntrinsicHeight();

            // Stays 1 when the image fits inside the view on both axes, so small images are not
            // enlarged.
            float scale = 1.0f;

            // Image is wider than view, but not taller
            if (imageWidth > viewWidth && imageHeight <= viewHeight) {
                scale = viewWidth * 1.0f / imageWidth;
            }

            // Image is taller than view, but not wider
            if (imageHeight > viewHeight && imageWidth <= viewWidth) {
                scale = viewHeight * 1.0f / imageHeight;
            }

            // Image is wider and taller than view
            if (imageWidth > viewWidth && imageHeight > viewHeight) {
                float scaleX = viewWidth * 1.0f / imageWidth;
                float scaleY = viewHeight * 1.0f / imageHeight;
                // The smaller ratio fits both axes. A 2000x4000 image in a 1000x1000 view gives
                // 0.5 and 0.25, so 0.25 is used.
                scale = Math.min(scaleX, scaleY);
            }

            minScale = scale;

            // Moves the drawable's center to the view center, then scales about that center so it
            // stays there. For an image 2000 wide in a view 1000 wide, the image is shifted by
            // -500 and then scaled by 0.5, so it spans 0 to 1000.
            matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

            setImageMatrix(matrix);

            needsInitialFit = false;
        }
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float currScale = getScale();
        float detectedScale = detector.getScaleFactor();
        Drawable d = getDrawable();
        if (null == d) {
            return true;
        }

        // Only zooming in below 4 or zooming out above minScale gets through. Returning true for
        // other gestures makes the detector drop the movement instead of building it up.
        if ( ! ((currScale < 4f && detectedScale > 1) || ( currScale > minScale && detectedScale < 1))) {
            return true;
        }
        // Bound the scaling
        if (currScale * detectedScale < minScale) {
            detectedScale = minScale / currScale;
        }
        // Clamps the result to the range. At scale 3.8 with a factor of 1.1, the product 4.18 is
        // too large, so the factor becomes 4/3.8 ≈ 1.053 and the scale lands on 4.
        if (currScale * detectedScale > 4f) {
            detectedScale = 4f / currScale;
        }
        // Scales about the fingers' focus point, then centerImage corrects any gaps this opens at
        // the edges.
        matrix.postScale(detectedScale, detectedScale, detector.getFocusX(), detector.getFocusY());
        centerImage();
        setImageMatrix(matrix);

        return true;
    }
    /**
     * Keeps the image against the view's edges along each axis where it is at
     * least as large as the view, and centers it along each axis where it is smaller.
     */
    private void centerImage() {
        RectF rect = getMatrixRectF();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float dx = 0, dy = 0;

        // When the image spans the view on this axis, at most one edge can show a gap, and the
        // shift closes it. A left edge at 30 gives dx = -30.
        if (rect.width() >= viewWidth) {
            dx = 0;
            if (rect.left > 0) {
                dx = -rect.left;
            }
            if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
        }

        if (rect.height() >= viewHeight) {
            dy = 0;
            if (rect.top > 0) {
                dy = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
        }

        if (rect.width() < viewWidth) {
            // Moves the image center to the view center. With a view 1000 wide and the image at
            // 100..700, dx = 500 - 700 + 300 = 100, which gives 200..800.
            dx = (viewWidth * 0.5f) - rect.right;
            dx += rect.width() * 0.5f;
        }

        if (rect.height() < viewHeight) {
            dy = (viewHeight * 0.5f) - rect.bottom;
            dy += rect.height() * 0.5f;
        }

        matrix.postTranslate(dx, dy);

    }
    private final Matrix matrix = new Matrix();
    /**
     * Returning true lets the detector go on to deliver onScale events.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
    // Scale detector
    private ScaleGestureDetector scaleDetector = null;

    /**
     * Becomes true once the movement passes exceedsTouchSlop. It is reset whenever the pointer
     * count changes.
     */
    private boolean dragging;
    private boolean allowVerticalPan = true;
    private boolean allowHorizontalPan = true;

    private float lastX;
    private float lastY;

    private int lastPointerCount;
    private float downX;
    private float downY = 0;
    private int touchSlop;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A double tap that the gesture detector handles ends processing here, so that event is
        // neither scaled nor panned.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        scaleDetector.onTouchEvent(event);

        // The focus is the average of all pointers, so a two-finger drag pans by the movement of
        // their midpoint. Fingers at (100,200) and (300,400) give (200,300).
        int pointerCount = event.getPointerCount();
        float focusX = 0f;
        float focusY = 0f;
        for (int i = 0; i < pointerCount; i++) {
            focusX += event.getX(i);
            focusY += event.getY(i);
        }
        focusX /= pointerCount;
        focusY /= pointerCount;

        // Adding or lifting a finger moves the average point. Resetting the baseline stops that
        // jump from being applied as a pan.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastX = focusX;
            lastY = focusY;
        }

        lastPointerCount = pointerCount;

        RectF rect = getMatrixRectF();
        // getAction is not masked, so secondary pointer down or up events match none of these
        // cases. They are handled only by the pointer-count check above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While the image is larger than the view on either axis, the parent is asked not
                // to take the touch stream, so drags pan the image.
                if (rect.width() > getWidth() || rect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (rect.width() > getWidth() || rect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = focusX - lastX;
                float dy = focusY - lastY;

                if (!dragging) {
                    dragging = exceedsTouchSlop(dx, dy);
                }

                if (dragging && getDrawable() != null) {
                    allowVerticalPan = true;
                    allowHorizontalPan = true;

                    // On an axis where the image is smaller than the view, movement is zeroed. The
                    // flags also stop constrainTranslation from pulling the centered image to one
                    // edge.
                    if (rect.width() < getWidth()) {
                        allowHorizontalPan = false;
                        dx = 0;
                    }

                    if (rect.height() < getHeight()) {
                        allowVerticalPan = false;
                        dy = 0;
                    }
                    matrix.postTranslate(dx, dy);
                    constrainTranslation();
                    // change position
                    setImageMatrix(matrix);
                }
                // The baseline moves with every event, so dx and dy are deltas per event, not
                // totals since the finger went down.
                lastX = focusX;
                lastY = focusY;
            break;
            case MotionEvent.ACTION_CANCEL:
                // no break
            case MotionEvent.ACTION_UP:
                float dX = Math.abs(event.getX() - downX);
                float dY = Math.abs(event.getY() - downY);
                // Zeroing the count means the next single-finger down counts as a change, which
                // resets dragging and the baseline.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * On each axis where panning is allowed, pulls an edge back when a gap has opened between it
     * and the view border. A top edge at 40 gives dy = -40.
     */
    private void constrainTranslation() {
        RectF rect = getMatrixRectF();

        float dx = 0, dy = 0;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (rect.top > 0 && allowVerticalPan) {
            dy = -rect.top;
        }

        if (rect.bottom < viewHeight && allowVerticalPan) {
            dy = viewHeight - rect.bottom;
        }

        if (rect.left > 0 && allowHorizontalPan) {
            dx = -rect.left;
        }

        if (rect.right < viewWidth && allowHorizontalPan) {
            dx = viewWidth - rect.right;
        }

        matrix.postTranslate(dx, dy);
    }

    private boolean exceedsTouchSlop(float dx, float dy) {
        // Straight-line distance of this move, compared inclusively with touchSlop.
        double d = Math.sqrt(dx * dx + dy * dy);
        return d >= touchSlop;
    }

    public void setZoomImageViewListener(ZoomImageView.ZoomListener listener){
    }
    /**
     * Animates toward targetScale by multiplying the scale by a fixed factor about the tap point
     * once per posted frame, then finishes with one corrective step.
     */
    private class ZoomAnimator implements Runnable {
        private float focusX;
        private float focusY;
        private float targetScale;
        private float stepFactor ;

        public ZoomAnimator(float aTarget, float aFx, float aFy){
            this.targetScale = aTarget;
            this.focusX = aFx;
            this.focusY = aFy;

            // The direction is fixed here from the current scale. Zooming in grows by 7% a step
            // and any other case shrinks by 7%.
            if (getScale() < this.targetScale){
                this.stepFactor = 1.07f;
            } else {
                this.stepFactor = 0.93f;
            }
        }

        @Override
        public void run() {

            matrix.postScale(this.stepFactor, this.stepFactor, this.focusX, this.focusY);
            centerImage();
            setImageMatrix(matrix);
            /* determine if we've reached into the boundaries or not */
            float currentScale = getScale();

            // Continues while the target is not yet reached. From scale 1 with target 2, eleven
            // steps reach about 2.105, which stops the loop.
            if ((this.stepFactor > 1 && currentScale < this.targetScale) || (this.stepFactor < 1 && this.targetScale < currentScale)){
                /* we're not there yet! */

                postDelayed(this, 16);
            } else {
                /* we're done! */


                float _S = this.targetScale / currentScale;
                // Removes the overshoot. In that example the factor is 2/2.105 ≈ 0.95, which lands
                // exactly on 2.
                matrix.postScale( _S, _S, this.focusX, this.focusY);
                centerImage();
                setImageMatrix(matrix);
                // Lets the next double tap start a new animation.
                animating = false;
            }
        }

    }
}
