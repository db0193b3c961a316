package imaging;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * The cover transformation of the rounded cover style: corners rounded by 8dp.
 */
public class ArtworkTransform extends RoundedCorners {
    public ArtworkTransform(Context context) {
        super(Math.round(8 * context.getResources().getDisplayMetrics().density));
    }
}
