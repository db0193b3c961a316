/*
 * Linear layout whose background follows the current skin without a helper. The background
 * resource id is read once from the SkinBackground styleable. It is resolved through
 * AppColorStateListManager at construction and on every applySkin. The lazily computed skinnable
 * flag is only returned to callers.
 */
package app.skin2;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.skin.Skinnable;
import skincore.StyleableAttrs;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public  class SkinLinearLayout extends LinearLayoutCompat implements Skinnable {
    private int backgroundResId;
    private final Lazy skinnable;

    public SkinLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask substitutes a null attribute set and bit 4 a default style of 0.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SkinLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        this.skinnable = LazyKt.lazy(() -> resolveSkinnable(context, attributeSet, defStyleAttr));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.SkinBackground);

        // 0 means no skin background was declared; applyBackground then does nothing and the
        // inflated background stays.
        this.backgroundResId = obtainStyledAttributes.getResourceId(StyleableAttrs.SkinBackground_background, 0);
        obtainStyledAttributes.recycle();
        applyBackground();
    }

    // Uses the resource as a drawable when it resolves to one, otherwise as a color
    private final void applyBackground() {
        if (this.backgroundResId != 0) {
            var manager = AppColorStateListManager.INSTANCE;
            var context = getContext();

            // The drawable is tried first; a null result falls back to treating the same id as a
            // color.
            var drawable2 = manager.getDrawable(context, this.backgroundResId);
            if (drawable2 != null) {
                setBackground(drawable2);
                return;
            }
            var context2 = getContext();

            setBackgroundColor(manager.getColor(context2, this.backgroundResId));
        }
    }

    @Override
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable.getValue()).booleanValue();
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    @Override
    public void applySkin() {
        applyBackground();
    }
}
