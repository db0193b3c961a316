/*
 * A NestedScrollView that takes part in skinning. Its background comes from a BackgroundHelper
 * that loads layout attributes during construction and re-reads them when applySkin runs. Whether
 * the view counts as skinnable is asked of AppColorStateListManager lazily and cached after the
 * first getSkinnable call. It differs from its siblings only in the default style used by the
 * Kotlin bridge constructor.
 */
package app.skin;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import app.appearance.BackgroundHelper;
import app.skin.manager.AppColorStateListManager;
import app.skin.Skinnable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SkinNestedScrollView extends NestedScrollView implements Skinnable {
    private final Lazy backgroundTintHelper;
    /**
     * Cached answer from AppColorStateListManager, computed at most once per view.
     */
    private final Lazy skinnable;

    private static final BackgroundHelper createBackgroundTintHelper(SkinNestedScrollView skinNestedScrollView) {
        return new BackgroundHelper(skinNestedScrollView);
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    private final BackgroundHelper getBackgroundTintHelper() {
        return (BackgroundHelper) this.backgroundTintHelper.getValue();
    }

    @Override // app.skinning.Skinnable
    public void applySkin() {
        // No getSkinnable guard here, so every applySkin call refreshes the background.
        getBackgroundTintHelper().refresh();
    }

    @Override // app.skinning.Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable.getValue()).booleanValue();
    }

    public SkinNestedScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        SkinNestedScrollView skinNestedScrollView;
        Intrinsics.checkNotNullParameter(context, "context");
        skinNestedScrollView = this;
        this.backgroundTintHelper = LazyKt.lazy(() -> {
            return createBackgroundTintHelper(skinNestedScrollView);
        });
        this.skinnable = LazyKt.lazy(() -> {
            return resolveSkinnable(context, attributeSet, defStyleAttr);
        });
        // Forces creation of the lazy helper inside the constructor so the initial background
        // attributes are captured before the view is used.
        getBackgroundTintHelper().loadFromAttributes(attributeSet, defStyleAttr);
    }

    /**
     * Mask bit 2 turns attributeSet into null; bit 4 swaps the style argument for the default
     * described below, e.g. mask 6 gives (context, null, nestedScrollViewStyle).
     */
    public SkinNestedScrollView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Unlike the sibling views, an omitted style falls back to
        // androidx.core.R.attr.nestedScrollViewStyle rather than 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? androidx.core.R.attr.nestedScrollViewStyle : i);
    }
}
