/*
 * Draws a background image centered in the view with a pie-shaped slice of a second image over it.
 * The slice starts at 85 degrees and sweeps by the value given to setDegree; while the view is
 * disabled, the slice comes from a third image. The constructor decodes all three images from
 * styled attributes, onSizeChanged builds bitmap shaders that center the progress and disabled
 * images, and onDraw fills the arc with the matching shader. setImageResource swaps the progress
 * image and rebuilds the shaders.
 */
package audioplayer.musicplayer.bassboost.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import audioplayer.musicplayer.bassboost.R;

public class EqArcProgressView extends View {


    private Paint progressPaint;
    private Paint disabledPaint;

    private float sweepAngle = 0;

    private Bitmap progressBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap disabledBitmap;

    private float backgroundWidth;
    private float backgroundHeight;
    private float viewWidth;
    private float viewHeight;
    private RectF progressRect;
    private RectF disabledRect;

    boolean shadersReady = false;
    int backgroundResId;
    int progressResId;
    int disabledResId;

    public EqArcProgressView(Context context) {
        this(context, null);
    }

    public EqArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqArcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When attrs is null, as with the one-argument constructor, no bitmaps or paints are
        // created and onDraw returns early.
        if (attrs == null){
            return;
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Arc_ProgressView);
        backgroundResId = typedArray.getResourceId(0, 2131231004);
        progressResId = typedArray.getResourceId(2, 2131231006);
        disabledResId = typedArray.getResourceId(1, 2131231005);
        typedArray.recycle();

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 halves the memory of each decoded image but drops its alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true; //同时设置才会有效
            options.inInputShareable = true;//当系统内存不够时候图片自动被回收
            progressBitmap = BitmapFactory.decodeResource(getResources(), progressResId,options);
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundResId,options);
            disabledBitmap = BitmapFactory.decodeResource(getResources(), disabledResId,options);
            backgroundWidth = backgroundBitmap.getWidth();
            backgroundHeight = backgroundBitmap.getHeight();
            progressPaint = new Paint();
            disabledPaint = new Paint();
            progressRect = new RectF();
            disabledRect = new RectF();
        } catch (OutOfMemoryError e) {
            Log.e("EqArcProgressView", "e=" + e.getMessage());
        }
    }

    private void updateShaders() {
        // Runs once per image. After shadersReady is set, later size changes do not rebuild the
        // shaders; setImageResource clears it so the new image is picked up.
        if (!shadersReady && null != progressBitmap && progressPaint!=null) {
            shadersReady = true;
            Matrix _matrix = new Matrix();
            float _width = progressBitmap.getWidth();
            float _height = progressBitmap.getHeight();
            RectF src = new RectF(0, 0, _width, _height);
            // dst has the bitmap's own size centered in the view, so setRectToRect only
            // translates: a 100x100 image in a 300x200 view moves to (100,50).
            RectF dst = new RectF(viewWidth / 2 - _width / 2, viewHeight / 2 - _height / 2, viewWidth / 2 + _width / 2, viewHeight / 2 + _height / 2);
            _matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            Shader shader = new BitmapShader(progressBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(_matrix);
            progressPaint.setShader(shader);
            // progressRect becomes the image's on-screen bounds, so the wedge drawn inside it
            // covers exactly the image.
            _matrix.mapRect(progressRect, src);

            Matrix _matrix2 = new Matrix();
            // Same construction for the disabled image, giving disabledRect and the shader for
            // disabledPaint.
            float _width2 = disabledBitmap.getWidth();
            float _height2 = disabledBitmap.getHeight();
            RectF src2 = new RectF(0, 0, _width2, _height2);
            RectF dst2 = new RectF(viewWidth / 2 - _width2 / 2, viewHeight / 2 - _height2 / 2, viewWidth / 2 + _width2 / 2, viewHeight / 2 + _height2 / 2);
            _matrix2.setRectToRect(src2, dst2, Matrix.ScaleToFit.CENTER);
            Shader shader2 = new BitmapShader(disabledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader2.setLocalMatrix(_matrix2);
            disabledPaint.setShader(shader2);
            _matrix2.mapRect(disabledRect, src2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null==backgroundBitmap){
            return;
        }
        // The background is centered without scaling.
        canvas.drawBitmap(backgroundBitmap, (viewWidth - backgroundWidth) / 2, (viewHeight - backgroundHeight) / 2, null);
        if (isEnabled()){
            // useCenter true draws a wedge to the center. Android angles run clockwise from 3
            // o'clock, so the wedge starts just right of straight down.
            canvas.drawArc(progressRect, 85, sweepAngle, true, progressPaint);
        }
        else {
            canvas.drawArc(disabledRect, 85, sweepAngle, true, disabledPaint);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is stored before updateShaders because the shader offsets depend on it.
        viewWidth = w;
        viewHeight = h;

        try {
            updateShaders();
        }
        catch (Exception e){
            Log.e("EqArcProgressView", " e=" + e.getMessage());
        }
    }

    public void setDegree(float degree) {
        // Adds 43 degrees, so setDegree(0) already shows a 43-degree wedge, and 100 gives a sweep
        // of 143.
        sweepAngle = degree + 43;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so onDraw switches between the progress and disabled shaders.
        postInvalidate();
    }

    public void setImageResource(int resId) {
        // Decoded with default options, unlike the constructor; clearing shadersReady lets
        // updateShaders rebuild both shaders at the current view size.
        progressBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        shadersReady = false;
        updateShaders();
        postInvalidate();
    }
}
