/*
 * Gives drawables a single colour with a SRC_IN colour filter. Resource drawables are mutated
 * first, so the tint stays on that copy and does not spread to other users of the same resource.
 * Two lookups are used: ResourcesCompat from a Resources object, and ContextCompat from a Context,
 * where a missing drawable comes back as null.
 */
package app.music;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Tints icons in place.
 */
public abstract class IconTinter {

    /** The drawable resource, tinted with color (a mutated copy). */
    public static Drawable getTintedDrawable(Resources resources, int drawableRes, int color) {
        // ResourcesCompat.getDrawable is used with a null theme, so theme attributes in the
        // drawable are not resolved.
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableRes, null).mutate();
        tint(drawable, color);
        return drawable;
    }

    public static Drawable getTintedIcon(Context context, int drawableRes, int color) {
        return getTintedDrawable(context.getResources(), drawableRes, color);
    }

    public static void tint(Drawable drawable, int color) {
        // SRC_IN keeps the icon's alpha shape and replaces every visible pixel with the given
        // colour.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** The drawable resource, tinted with color. */
    public static Drawable tint(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // A missing drawable is returned as null without tinting.
        if (drawable != null) {
            tint(drawable, color);
        }
        return drawable;
    }
}
