/*
 * Button that takes part in skin switching. A TextColorHelper and a BackgroundHelper read the
 * skin-related attributes at construction, and applySkin has both refresh.
 * AppColorStateListManager decides once, on the first getSkinnable call, whether the view is
 * skinnable, using the same attributes and style.
 */
package app.skin2;

import app.appearance.BackgroundHelper;
import app.appearance.TextColorHelper;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.skin.Skinnable;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import appcompatres.AppCompatAttrs;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final  class SkinButton extends AppCompatButton implements Skinnable {
    private final Lazy backgroundHelper;
    private final Lazy skinTextHelper;
    private final Lazy skinnable;

    /**
     * Default-argument constructor: bit 2 of mask replaces the attribute set with null and bit 4
     * replaces the style with AppCompatAttrs.buttonStyle, so mask 6 gives (context, null,
     * buttonStyle).
     */
    public SkinButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? AppCompatAttrs.buttonStyle : defStyleAttr);
    }

    public SkinButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        var self = this;
        // The helpers are Lazy, but the two loadFromAttributes calls below create both of them
        // during construction.
        this.skinTextHelper = LazyKt.lazy(() -> createSkinTextHelper(self));
        this.backgroundHelper = LazyKt.lazy(() -> createBackgroundHelper(self));
        this.skinnable = LazyKt.lazy(() -> resolveSkinnable(context, attributeSet, defStyleAttr));
        getSkinTextHelper().loadFromAttributes(attributeSet, defStyleAttr);
        getBackgroundHelper().loadFromAttributes(attributeSet, defStyleAttr);
    }

    private static final BackgroundHelper createBackgroundHelper(SkinButton skinButton) {
        return new BackgroundHelper(skinButton);
    }

    private static final TextColorHelper createSkinTextHelper(SkinButton skinButton) {
        return new TextColorHelper(skinButton);
    }

    private final BackgroundHelper getBackgroundHelper() {
        return (BackgroundHelper) this.backgroundHelper.getValue();
    }

    private final TextColorHelper getSkinTextHelper() {
        return (TextColorHelper) this.skinTextHelper.getValue();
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
        getSkinTextHelper().refresh();
        getBackgroundHelper().refresh();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // Also hands the id to the background helper, so it tracks backgrounds set in code and not
        // only those from attributes.
        getBackgroundHelper().setBackgroundResId(resId);
    }
}
