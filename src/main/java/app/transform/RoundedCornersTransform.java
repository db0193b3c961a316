/*
 * A Glide BitmapTransformation that center-crops an image to the requested size and then draws it
 * with rounded corners. transform runs the crop first and passes the result to roundBitmap, which
 * paints it through a clamped BitmapShader into an ARGB_8888 bitmap taken from the pool. The
 * corner radius is set in pixels by the constructor.
 */
package app.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Static, so each construction overwrites the radius for every instance; e.g. new
     * RoundedCornersTransform(ctx, 4) at density 3.0 sets 12px for all.
     */
    private static float r;

    public RoundedCornersTransform(Context context) {
        // Defaults the radius to 4dp.
        this(context, 4);
    }

    public RoundedCornersTransform(Context context, int i) {
        RoundedCornersTransform.r = Resources.getSystem().getDisplayMetrics().density * i;
    }

    private static Bitmap roundBitmap(BitmapPool bitmapPool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config argb8888 = Bitmap.Config.ARGB_8888;
        // Reuses a pooled bitmap of the same size when available and allocates only if the pool
        // returns null.
        Bitmap bitmap2 = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), argb8888);
        if (bitmap2 == null) {
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), argb8888);
        }
        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // CLAMP edges and anti-aliasing keep the rounded border smooth; the shader maps the source
        // one-to-one onto the same-sized output.
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight()), r, r, paint);
        return bitmap2;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2) {
        // Cropping first means the corners are rounded on the final output size rather than on the
        // source image.
        return roundBitmap(bitmapPool, TransformationUtils.centerCrop(bitmapPool, bitmap, i, i2));
    }
}
