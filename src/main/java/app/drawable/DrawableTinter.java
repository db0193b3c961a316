package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Provides utilities for tinting drawables with color resources.
 */
public final class DrawableTinter {

    /**
     * Shared stateless instance; the private constructor keeps this the only one.
     */
    public static final DrawableTinter INSTANCE = new DrawableTinter();

    private DrawableTinter() {
    }

    /**
     * Tints a drawable with a color resource.
     * @param context The context
     * @param drawable The drawable to tint
     * @param colorResId The color resource ID
     * @return The tinted drawable
     */
    public final Drawable tint(Context context, Drawable drawable, int colorResId) {
        // Wrap the drawable for tinting
        Drawable tintedDrawable = DrawableCompat.wrap(drawable);
        
        // Create a ColorStateList from the color resource
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, colorResId));
        
        // Apply the tint
        DrawableCompat.setTintList(tintedDrawable, colorStateList);
        
        // Callers must use the returned drawable, not the one passed in, since the tint is set on
        // the wrapped result.
        return tintedDrawable;
    }
}
