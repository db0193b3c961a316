/*
 * Check box whose background and text color follow the current skin. The background goes through a
 * BackgroundHelper. The text color is a resource id read from the SkinTextColor styleable and
 * resolved through AppColorStateListManager at construction and on every applySkin. The lazily
 * computed skinnable flag is only returned to callers, never checked here.
 */
package app.skin2;

import app.appearance.BackgroundHelper;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.skin.Skinnable;
import skincore.StyleableAttrs;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import appcompatres.AppCompatAttrs;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class SkinCheckBox extends AppCompatCheckBox implements Skinnable {
    private final Lazy backgroundHelper;
    private final Lazy skinnable;
    private int textColorResId;

    public SkinCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask substitutes a null attribute set and bit 4 substitutes
        // AppCompatAttrs.checkboxStyle, as a Kotlin default-argument constructor does.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? AppCompatAttrs.checkboxStyle : defStyleAttr);
    }

    public SkinCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        var self = this;
        this.backgroundHelper = LazyKt.lazy(() -> createBackgroundHelper(self));
        this.skinnable = LazyKt.lazy(() -> resolveSkinnable(context, attributeSet, defStyleAttr));
        getBackgroundHelper().loadFromAttributes(attributeSet, defStyleAttr);
        // Read with no default style attribute, so a textColor supplied only through defStyleAttr
        // is not seen here.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.SkinTextColor);

        // 0 means no textColor was given; applyTextColor then leaves the widget's own color in
        // place.
        this.textColorResId = obtainStyledAttributes.getResourceId(StyleableAttrs.SkinTextColor_textColor, 0);
        // Recycled right after reading; the TypedArray must not be used after this.
        obtainStyledAttributes.recycle();
        applyTextColor();
    }

    private static final BackgroundHelper createBackgroundHelper(SkinCheckBox skinCheckBox) {
        return new BackgroundHelper(skinCheckBox);
    }

    private final BackgroundHelper getBackgroundHelper() {
        return (BackgroundHelper) this.backgroundHelper.getValue();
    }

    private final void applyTextColor() {
        if (this.textColorResId != 0) {
            var manager = AppColorStateListManager.INSTANCE;
            var context = getContext();

            setTextColor(manager.getColor(context, this.textColorResId));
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
        getBackgroundHelper().refresh();
        // Background first, then text color, the same order as in construction.
        applyTextColor();
    }
}
