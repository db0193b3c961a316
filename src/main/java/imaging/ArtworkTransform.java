/*
 * Rounds a bitmap's corners with Glide's rounded-corner helper. Glide's memory and disk caches
 * tell transformations apart through equals, hashCode and updateDiskCacheKey, and all three
 * include the radius in pixels.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The cover transformation of the rounded cover style: corners rounded by 8dp.
 */
public class ArtworkTransform extends BitmapTransformation {
    private static final byte[] ID_BYTES = "imaging.ArtworkTransform".getBytes(StandardCharsets.UTF_8);
    private final int radius;

    public ArtworkTransform(Context context) {
        // The radius is fixed in pixels when constructed: at density 3 it is 24 px.
        radius = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the corners are cut at the bitmap's own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ArtworkTransform && ((ArtworkTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The id string is 24 characters long, so with a radius of 24 the hash is 24 × 31 + 24 =
        // 768.
        return ID_BYTES.length * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adding the radius to the disk key keeps covers rounded at different densities in
        // separate cache entries.
        messageDigest.update(Integer.toString(radius).getBytes(StandardCharsets.UTF_8));
    }
}
