package app.music;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Tints icons in place.
 */
public abstract class IconTinter {

    public static void tint(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** The drawable resource, tinted with color. */
    public static Drawable tint(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            tint(drawable, color);
        }
        return drawable;
    }
}
