/*
 * Edit text whose text colors and background follow the current skin. A TextColorHelper and a
 * BackgroundHelper, both created lazily, load the skin attributes in the constructor and refresh
 * on applySkin. The skinnable flag is worked out lazily by AppColorStateListManager from the same
 * attributes and style.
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

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;

public  class SkinEditText extends AppCompatEditText implements Skinnable {
    private final Lazy backgroundTintHelper;
    private final Lazy skinTextHelper;
    private final Lazy skinnable;

    public SkinEditText(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask replaces the attribute set with null and bit 4 replaces the style with
        // android.R.attr.editTextStyle; for example, mask 4 keeps the given attributes but uses
        // the platform edit-text style.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? android.R.attr.editTextStyle : defStyleAttr);
    }

    public SkinEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        var self = this;
        this.skinTextHelper = LazyKt.lazy(() -> createSkinTextHelper(self));
        this.backgroundTintHelper = LazyKt.lazy(() -> createBackgroundTintHelper(self));
        this.skinnable = LazyKt.lazy(() -> resolveSkinnable(context, attributeSet, defStyleAttr));
        // Text attributes load before background ones, and these first getValue calls are what
        // create the two helpers.
        getSkinTextHelper().loadFromAttributes(attributeSet, defStyleAttr);
        getBackgroundTintHelper().loadFromAttributes(attributeSet, defStyleAttr);
    }

    private static final BackgroundHelper createBackgroundTintHelper(SkinEditText skinEditText) {
        return new BackgroundHelper(skinEditText);
    }

    private static final TextColorHelper createSkinTextHelper(SkinEditText skinEditText) {
        return new TextColorHelper(skinEditText);
    }

    private final BackgroundHelper getBackgroundTintHelper() {
        return (BackgroundHelper) this.backgroundTintHelper.getValue();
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
        // Runs even when getSkinnable is false; here the flag is only returned to callers.
        getSkinTextHelper().refresh();
        getBackgroundTintHelper().refresh();
    }
}
