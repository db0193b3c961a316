/*
 * A HorizontalScrollView that joins skinning the same way as the other skin views. A lazily built
 * BackgroundHelper loads background attributes in the constructor and is refreshed by applySkin.
 * The skinnable flag is a separate Lazy that asks AppColorStateListManager once, on first use,
 * with the constructor's context, attributes and style, and then caches the answer.
 */
package app.skin;

import app.appearance.BackgroundHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.skin.Skinnable;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SkinHorizontalScrollView extends HorizontalScrollView implements Skinnable {
    private final Lazy backgroundTintHelper;
    /**
     * Holds the cached Boolean; it is not evaluated until getSkinnable is first called.
     */
    private final Lazy skinnable;

    private static final BackgroundHelper createBackgroundTintHelper(SkinHorizontalScrollView skinHorizontalScrollView) {
        return new BackgroundHelper(skinHorizontalScrollView);
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    private final BackgroundHelper getBackgroundTintHelper() {
        return (BackgroundHelper) this.backgroundTintHelper.getValue();
    }

    @Override // app.skinning.Skinnable
    public void applySkin() {
        // Refreshes the background unconditionally; the skinnable flag is not consulted here.
        getBackgroundTintHelper().refresh();
    }

    @Override // app.skinning.Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable.getValue()).booleanValue();
    }

    public SkinHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        SkinHorizontalScrollView skinHorizontalScrollView;
        Intrinsics.checkNotNullParameter(context, "context");
        skinHorizontalScrollView = this;
        this.backgroundTintHelper = LazyKt.lazy(() -> {
            return createBackgroundTintHelper(skinHorizontalScrollView);
        });
        this.skinnable = LazyKt.lazy(() -> {
            return resolveSkinnable(context, attributeSet, defStyleAttr);
        });
        // Touching the helper at this point creates it, so background attributes are always read
        // during construction, independent of the skinnable flag.
        getBackgroundTintHelper().loadFromAttributes(attributeSet, defStyleAttr);
    }

    public SkinHorizontalScrollView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Kotlin default-argument bridge: mask bit 2 means attributeSet was omitted and becomes
        // null, and bit 4 means defStyleAttr was omitted and becomes 0; e.g. mask 4 keeps the
        // given attributes with style 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
