/*
 * A plain View whose background follows the current skin, but only when AppColorStateListManager
 * marks it skinnable. Unlike the layout variants, every step checks getSkinnable first. The
 * constructor resolves the flag at once, loads background attributes only for skinnable views, and
 * both applySkin and setBackgroundResource skip the helper otherwise. The helper therefore holds a
 * background resource only for skinnable views, and only those are refreshed on a skin change.
 */
package app.skin;

import app.appearance.BackgroundHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.skin.Skinnable;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SkinView extends View implements Skinnable {
    private final Lazy backgroundTintHelper;
    private final Lazy skinnable;

    private static final BackgroundHelper createBackgroundTintHelper(SkinView skinView) {
        return new BackgroundHelper(skinView);
    }

    private final BackgroundHelper getBackgroundTintHelper() {
        return (BackgroundHelper) this.backgroundTintHelper.getValue();
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    @Override // app.skinning.Skinnable
    public void applySkin() {
        // Non-skinnable views keep whatever background they have and never touch the helper.
        if (!getSkinnable()) {
            return;
        }
        getBackgroundTintHelper().refresh();
    }

    @Override // app.skinning.Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable.getValue()).booleanValue();
    }

    @Override // android.view.View
    public void setBackgroundResource(int resId) {
        // The platform applies the drawable first; the helper then records the id so a later
        // applySkin can reapply it.
        super.setBackgroundResource(resId);
        if (!getSkinnable()) {
            return;
        }
        getBackgroundTintHelper().setBackgroundResId(resId);
    }

    public SkinView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        SkinView skinView;
        Intrinsics.checkNotNullParameter(context, "context");
        skinView = this;
        this.backgroundTintHelper = LazyKt.lazy(() -> {
            return createBackgroundTintHelper(skinView);
        });
        this.skinnable = LazyKt.lazy(() -> {
            return resolveSkinnable(context, attributeSet, defStyleAttr);
        });
        // Calling getSkinnable here evaluates the lazy flag during construction, so the attribute
        // load depends on it.
        if (getSkinnable()) {
            getBackgroundTintHelper().loadFromAttributes(attributeSet, defStyleAttr);
        }
    }

    public SkinView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 drops attributeSet to null and bit 4 drops defStyleAttr to 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
