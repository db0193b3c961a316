/*
 * A static helper that loads a drawable resource into an ImageView through Glide. The request is
 * tied to the given context's lifecycle, and the class cannot be instantiated.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views through Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Shows the drawable resId in imageView. */
    public static void load(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}
