/*
 * Draws a floating icon scaled to fit the view and turns touches on it into calls on a
 * FloatSlideListener. A tap calls onTap. A mostly horizontal drag reports onSlideStart once and
 * then onSlideDelta on each move, while a mostly vertical drag moves the window itself by updating
 * its layout params. In landscape the icon turns invisible and ignores touches and taps.
 * setWindowParams must be called before any drag is handled.
 */
package floating.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class FloatSlideView extends View {

    private Bitmap iconBitmap;
    private PaintFlagsDrawFilter drawFilter;
    private Matrix bitmapMatrix;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;

    /**
     * False in landscape, where onTouchEvent returns false at once and the click listener skips
     * onTap.
     */
    private boolean portraitEnabled = true;
    /**
     * Ensures onSlideStart fires only once per horizontal drag.
     */
    private boolean sliding = false;
    private float downRawX;
    private float downRawY;
    /**
     * Set once travel exceeds touchSlop. While it is true, onTouchEvent returns without calling
     * super, so a drag never ends in a click.
     */
    private boolean moved = false;
    /**
     * Direction locks: whichever axis wins first keeps the gesture until up or cancel.
     */
    private boolean horizontalDrag = false;
    private boolean verticalDrag = false;
    private int touchSlop;
    private FloatSlideListener slideListener;

    public FloatSlideView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the bitmap's own pixel size with no density scaling; onSizeChanged scales it
        // to the view instead.
        options.inScaled = false;
        iconBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.FLOAT_ICON, options);
        bitmapMatrix = new Matrix();
        drawFilter = new PaintFlagsDrawFilter(0, 3);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (slideListener != null && portraitEnabled) {
                    slideListener.onTap();
                }
            }
        });
    }

    public void setWindowParams(WindowManager.LayoutParams params, WindowManager wm) {
        windowParams = params;
        windowManager = wm;
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitEnabled = true;
            setAlpha(1.0f);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portraitEnabled = false;
            setAlpha(0.0f);
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(iconBitmap, bitmapMatrix, null);
    }

    /**
     * Fits the bitmap inside the view, centred and keeping its aspect ratio; e.g. a 100x100 icon
     * in a 150x100 view draws at scale 1, shifted 25 px right. Zero sizes are skipped.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            RectF src = new RectF(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            RectF dst = new RectF(0, 0, w, h);
            bitmapMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!portraitEnabled) {
            return false;
        }
        if (windowParams == null || windowManager == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - downRawX;
                float deltaY = event.getRawY() - downRawY;
                // Once a direction is locked, the check passes even if the finger drifts back
                // within touchSlop.
                if (Math.abs(deltaX) > (float) touchSlop || Math.abs(deltaY) > (float) touchSlop || horizontalDrag || verticalDrag) {
                    moved = true;
                    if (Math.abs(deltaX) > Math.abs(deltaY) && !verticalDrag) {
                        horizontalDrag = true;
                        if (slideListener != null) {
                            if (!sliding) {
                                sliding = true;
                                slideListener.onSlideStart();
                            }
                            slideListener.onSlideDelta(deltaX);
                        }
                    } else if (!horizontalDrag) {
                        verticalDrag = true;
                        // y is the finger's raw height minus half the display height; e.g. rawY
                        // 1500 on a 2000 px display gives 500.
                        windowParams.y = (int) (event.getRawY() - windowManager.getDefaultDisplay().getHeight() / 2);
                        windowManager.updateViewLayout(this, windowParams);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                horizontalDrag = false;
                verticalDrag = false;
                // Receives the raw release X and is also called after taps and vertical drags, not
                // only after a slide.
                if (slideListener != null) {
                    slideListener.onSlideEnd(event.getRawX());
                }
                break;
        }
        return moved || super.onTouchEvent(event);
    }

    public void setOnFloatSlidingListener(FloatSlideListener listener) {
        slideListener = listener;
    }

    public interface FloatSlideListener {
        void onSlideDelta(float deltaX);

        void onSlideEnd(float finalX);

        void onSlideStart();

        void onTap();
    }
}
