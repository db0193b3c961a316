/*
 * A FrameLayout that takes part in skinning. At construction it reads its background attributes
 * through a BackgroundHelper, and it refreshes that background whenever applySkin is called. The
 * helper and the skinnable flag are both Kotlin Lazy values. The helper is forced during
 * construction, while the flag is resolved from AppColorStateListManager only on the first
 * getSkinnable call, using the constructor's context, attributes and style.
 */
package app.skin;

import app.appearance.BackgroundHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.skin.Skinnable;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class SkinFrameLayout extends FrameLayout implements Skinnable {
    private final Lazy backgroundHelper;
    private final Lazy skinnable;

    private static final BackgroundHelper createBackgroundHelper(SkinFrameLayout skinFrameLayout) {
        return new BackgroundHelper(skinFrameLayout);
    }

    private final BackgroundHelper getBackgroundHelper() {
        return (BackgroundHelper) this.backgroundHelper.getValue();
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    @Override // app.skinning.Skinnable
    public void applySkin() {
        // Refreshes without checking getSkinnable, so a non-skinnable instance is still refreshed.
        getBackgroundHelper().refresh();
    }

    @Override // app.skinning.Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable.getValue()).booleanValue();
    }

    public SkinFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        SkinFrameLayout skinFrameLayout;
        Intrinsics.checkNotNullParameter(context, "context");
        skinFrameLayout = this;
        this.backgroundHelper = LazyKt.lazy(() -> {
            return createBackgroundHelper(skinFrameLayout);
        });
        this.skinnable = LazyKt.lazy(() -> {
            return resolveSkinnable(context, attributeSet, defStyleAttr);
        });
        // Reading the helper here builds it at once and loads background attributes whether or not
        // the view is skinnable.
        getBackgroundHelper().loadFromAttributes(attributeSet, defStyleAttr);
    }

    public SkinFrameLayout(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Kotlin default-argument bridge: mask bit 2 replaces attributeSet with null and bit 4
        // replaces defStyleAttr with 0; e.g. mask 6 becomes this(context, null, 0).
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
