package app.music;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tints icons in place.
 */
public abstract class IconTinter {

    public static void tint(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
