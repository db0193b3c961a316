/*
 * Passes every colour, colour-list and drawable id through SkinManager.resolve before loading it.
 * The same id therefore loads the skin's variant when the app has one, and the plain resource
 * otherwise. isSkinnable only scans a view's raw attribute set for a skinnable flag.
 */
package app.skin.manager

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.skinning.SkinManager

/**
 * Resolves the colours, colour lists and drawables that skinnable views re-read on every
 * applySkin, through the context's current resources in the skin in use (SkinManager.resolve), and decides from a view's inflation
 * attributes whether it takes part in skinning at all.
 */
object AppColorStateListManager {

    /**
     * Attribute that takes a single view out of skinning: skinnable="false". Without it the
     * view is skinnable.
     */
    private const val SKINNABLE_ATTR = "skinnable"

    fun isSkinnable(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Boolean {
        // Views built in code, with no attribute set, count as skinnable.
        if (attrs == null) return true
        // Only attributes written on the view's own tag are scanned, and the match is by plain
        // name. The first attribute named skinnable decides the result.
        for (i in 0 until attrs.attributeCount) {
            if (attrs.getAttributeName(i) == SKINNABLE_ATTR) {
                return attrs.getAttributeBooleanValue(i, true)
            }
        }
        return true
    }

    /**
     * Example: with the "night" skin on, a colour "accent" is loaded from "accent_night" if the
     * app has it, and from "accent" otherwise.
     */
    fun getColor(context: Context, resId: Int): Int =
        ContextCompat.getColor(context, SkinManager.INSTANCE.resolve(context, resId))

    /**
     * The AppCompat loaders can return null, and so can both of these methods.
     */
    fun getColorStateList(context: Context, resId: Int): ColorStateList? =
        AppCompatResources.getColorStateList(context, SkinManager.INSTANCE.resolve(context, resId))

    fun getDrawable(context: Context, resId: Int): Drawable? =
        AppCompatResources.getDrawable(context, SkinManager.INSTANCE.resolve(context, resId))
}
