/*
 * Loads a drawable resource, gives it its own state and tints it.
 */
package icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Shape drawables in a chosen colour.
 */
public final class ShapeDrawables {
    private ShapeDrawables() {
    }

    /** The drawable resource, as its own copy, tinted with the colour; null when it is missing. */
    public static Drawable tinted(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource.
        drawable = drawable.mutate();
        drawable.setTint(color);
        return drawable;
    }
}
