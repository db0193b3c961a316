/*
 * A rotary knob that draws a bitmap at an angle and turns finger drags around its center into that
 * angle, kept between minDegree and 285 by rotateBy. The constructor reads three drawable ids
 * (normal, pressed, disabled) from styled attributes. setRotateDrawableResource turns one of them
 * into a bitmap, and updateBitmapSize sizes the view as a square whose side is the bitmap
 * diagonal, so any rotation fits. onTouchEvent tracks the angle of each touch point around the
 * center and passes each step to rotateBy, which notifies the OnChangeListener; onDraw renders the
 * current degree, and the vibrator ticks during drags.
 */
package audioplayer.musicplayer.bassboost.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import audioplayer.musicplayer.bassboost.R;

public class EQRotateView extends View {

    float touchX, touchY;
    float moveX, moveY;
    float centerX, centerY;
    /**
     * Angle in degrees of the previous touch point around the center, from angleBetween; each move
     * measures its delta from it.
     */
    float lastAngle;
    int normalResId, pressedResId, disabledResId;
    Bitmap bitmap;
    Matrix matrix;
    int bitmapWidth, bitmapHeight;
    /**
     * Side of the square view: the bitmap diagonal, so the rotated bitmap never leaves its bounds;
     * centerX and centerY are half of it.
     */
    double diagonal;
    boolean interactive = true;
    private Vibrator vibrator;
    private PaintFlagsDrawFilter drawFilter;
    private Paint paint;
    private int minDegree = 0;
    private OnChangeListener listener;
    /**
     * Last value of degree/285 scaled to 12 steps; entering a different step triggers a vibration
     * tick.
     */
    int lastStep = 0;
    /**
     * Current rotation in degrees, kept by rotateBy within minDegree..285.
     */
    float degree = 0;
    boolean vibrationEnabled = true;    //是否需要震动

    public EQRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        initPaint();
        matrix = new Matrix();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateView);
        // Styled attribute indexes 0, 1 and 2 give the disabled, normal and pressed images; the
        // second arguments are the fallback resource ids used when the layout omits an attribute.
        normalResId = typedArray.getResourceId(1, 2131231007);
        pressedResId = typedArray.getResourceId(2, 2131231010);
        disabledResId = typedArray.getResourceId(0, 2131231008);
        typedArray.recycle();
    }

    /**
     * Draws a drawable into a new bitmap at its intrinsic size and returns null for a null
     * drawable or one without a positive size. Opaque drawables use RGB_565 (2 bytes per pixel);
     * all others use ARGB_8888 to keep alpha.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void initPaint() {
        // The filter turns on anti-aliasing and bitmap filtering only while onDraw paints, which
        // smooths the edges of the rotated bitmap.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
    }

    private void updateBitmapSize() {
        if (bitmap == null) {
            return;
        }
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Example: a 120x160 bitmap gives a diagonal of 200, so the center is (100,100) and
        // onMeasure reports 200x200.
        diagonal = Math.sqrt(bitmapWidth * bitmapWidth + bitmapHeight * bitmapHeight);
        centerY = centerX = (float) (diagonal / 2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Consumes every gesture; when enabled, it also stops the parent from intercepting later
        // events, so a drag around the knob is not taken over by a scrolling container.
        super.dispatchTouchEvent(event);
        if (!isEnabled()) {
            return true;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    public float getDegree() {
        return degree;
    }

    public float getDeta_degree() {
        // Normalised position: 0 at degree 0 and 1 at 285; for example, 142.5 gives 0.5.
        return degree/285;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads an image only when none is set, such as after onDetachedFromWindow dropped it
        // through clearBitmap.
        if (bitmap == null) {
            setRotateDrawableResource(isEnabled() ? normalResId : disabledResId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read in reverse: move the bitmap center to the origin, rotate by degree, move it back,
        // then shift by half the diagonal's surplus to center it in the square view. A 120x160
        // bitmap with diagonal 200 gets a final shift of (40,20).
        matrix.setTranslate(bitmapWidth / 2f, bitmapHeight / 2f);//xy轴移回去
        matrix.preRotate(degree);//沿坐标轴原点旋转
        matrix.preTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);//xy轴先移动到原点
        matrix.postTranslate((float) (diagonal - bitmapWidth) / 2f, (float) (diagonal - bitmapHeight) / 2f);//平移到中心
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.setDrawFilter(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (normalResId != 0) {
            setRotateDrawableResource(disabledResId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and reports a square of the bitmap diagonal, which is 0x0
        // until a bitmap is loaded.
        setMeasuredDimension((int) diagonal, (int) diagonal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // While disabled, a press only reports onLimitReached and is consumed without
            // rotating.
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onLimitReached();
            }
            return true;
        }
        if (bitmap == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!interactive) {
                    // Returning false on the press declines the rest of the gesture.
                    return false;
                }
                touchX = event.getX();
                touchY = event.getY();//获取触摸坐标
                // Stores the press angle so the first move is measured from the press point, not
                // from the end of the previous gesture.
                lastAngle = angleBetween(centerX, centerY, touchX, touchY);//上一点的角度
                setRotateDrawableResource(pressedResId);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setRotateDrawableResource(normalResId);
                break;
            case MotionEvent.ACTION_MOVE:
                if (interactive) {
                    // Splits the 0..1 range into 12 steps: degree 100 gives 100/285*12 = 4.2, so
                    // step 4, and reaching step 5 vibrates once. Both checks use the degree from
                    // before this move's rotation.
                    int _value = (int) (getDeta_degree()* 12f);
                    if (lastStep != _value) {
                        if (vibrationEnabled) {
                            vibrator.vibrate(new long[]{0, 10}, -1);
                        }
                        lastStep = _value;
                    }
                    // A second tick fires on any move whose whole degree is a multiple of 22,
                    // including 0.
                    if ((int)getDegree() % 22 == 0 && vibrationEnabled){
                        vibrator.vibrate(new long[]{0, 10}, -1);
                    }
                    touchX = moveX = event.getX();
                    touchY = moveY = event.getY();//获取触摸坐标
                    float angle = angleBetween(centerX, centerY, moveX, moveY);//当前点的角度
                    float deltaAngle = angle - lastAngle;
                    // angleBetween wraps at 0/360, so crossing that point gives a jump near ±360:
                    // a move from 350 to 10 has a raw delta of -340, which becomes +20. Deltas
                    // within ±270 are kept as they are.
                    if (deltaAngle < -270) {//修正deltaAngle为最小转角
                        deltaAngle += 360;
                    } else if (deltaAngle > 270) {
                        deltaAngle -= 360;
                    }
                    rotateBy(deltaAngle);
                    lastAngle = angle;
                    postInvalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Sets the angle without clamping and notifies the listener with the same ratio rotateBy uses;
     * it does not request a redraw.
     */
    public void setDegree(float degree) {
        this.degree = degree;
        if (listener != null) {
            listener.onValueChanged(degree, degree / 285);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // interactive follows the enabled state, so enabling the view again also brings back
        // dragging.
        interactive = enabled;
        if (enabled) {
            setRotateDrawableResource(normalResId);
        } else {
            setRotateDrawableResource(disabledResId);
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setRotateBitmap(Bitmap bmp) {
        bitmap = bmp;
        updateBitmapSize();
        postInvalidate();
    }

    public void setRotateDrawableResource(int resid) {
        // An OutOfMemoryError while loading or drawing the image leaves the current bitmap in
        // place.
        try {
            Drawable drawable = getContext().getResources().getDrawable(resid);
            setRotateBitmap(toBitmap(drawable));
        } catch (OutOfMemoryError exception) {

        }
    }

    public void setVibration(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    /**
     * Adds the delta, then clamps to minDegree..285, so dragging past either end pins the knob:
     * 280 plus 12 gives 285. The listener is called on every move, even when clamping leaves the
     * value unchanged.
     */
    private void rotateBy(float deltaAngle) {
        degree += deltaAngle;
        if (degree > 285) {
            degree = 285;
        }
        if (degree < minDegree) {
            degree = minDegree;
        }
        if (listener != null) {
            listener.onValueChanged(degree, degree / 285);
        }
    }

    /**
     * Returns the direction from (x1,y1) to (x2,y2) in degrees, measured from +x toward +y
     * (downward on screen). The quadrant branches turn atan(|ty/tx|) into 0..360: tx=-1, ty=1
     * gives 180-45 = 135. A vertical line gives 90 when pointing down and -90 when pointing up or
     * at the center itself; the ±270 correction in onTouchEvent absorbs that -90.
     */
    float angleBetween(float x1, float y1, float x2, float y2) {
        float tx = x2 - x1, ty = y2 - y1;
        double t;
        if (tx != 0) {
            t = Math.abs(ty / tx);
            if (tx > 0) {
                if (ty >= 0) {
                    t = Math.atan(t);
                } else {
                    t = Math.PI * 2 - Math.atan(t);
                }
            } else {
                if (ty >= 0) {
                    t = Math.PI - Math.atan(t);
                } else {
                    t = Math.PI + Math.atan(t);
                }
            }
        } else {
            if (ty > 0) {
                t = Math.PI / 2;
            } else {
                t = -Math.PI / 2;
            }
        }
        return (float) (t * 180 / Math.PI);
    }

    public void clearBitmap() {
        // Drops the reference, so onAttachedToWindow loads an image again on the next attach.
        if (bitmap != null) {
            bitmap = null;
        }
    }

    /**
     * Receives the knob value as degrees and as degree/285 after each rotation or setDegree call.
     */
    public interface OnChangeListener {
        void onValueChanged(float degree, float deta_degree);

        /** A touch on the knob while it is disabled. */
        void onLimitReached();
    }
}
