/*
 * Navigation view that lets a BackgroundHelper own its background tint: the helper loads the tint
 * from XML during construction, and applySkin has it refresh. The constructor forces the helper
 * delegate at once, while the skinnable flag is resolved through AppColorStateListManager only
 * when getSkinnable is first called. applySkin refreshes regardless of that flag.
 */
package app.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

import app.appearance.BackgroundHelper;
import app.res.ResAttr;
import app.skin.Skinnable;
import app.skin.manager.AppColorStateListManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * SkinNavigationView
 *
 * <p>A NavigationView whose background tint is loaded from XML attributes
 * and re-applied when the skin changes.
 */
public final class SkinNavigationView extends NavigationView implements Skinnable {

    private final Lazy skinnable$delegate;
    private final Lazy tintHelper$delegate;

    public SkinNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.tintHelper$delegate = LazyKt.lazy(() -> createTintHelper(SkinNavigationView.this));
        // The lambda captures context, attrs and defStyleAttr, so the first getSkinnable call
        // evaluates the inputs the view was built with, and the result is cached after that.
        this.skinnable$delegate = LazyKt.lazy(() -> resolveSkinnable(context, attrs, defStyleAttr));
        // Must run after tintHelper$delegate is assigned; getBackgroundTintHelper reads that final
        // field and would find null if called earlier.
        getBackgroundTintHelper().loadFromAttributes(attrs, defStyleAttr);
    }

    // Default-argument constructor: mask bits 2 and 4 select the defaults for attrs and defStyleAttr.
    public SkinNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 nulls attrs but keeps defStyleAttr, and mask 4 keeps attrs and swaps
        // in ResAttr.navigationViewStyle.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? ResAttr.navigationViewStyle : defStyleAttr);
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    private final BackgroundHelper getBackgroundTintHelper() {
        return (BackgroundHelper) this.tintHelper$delegate.getValue();
    }

    private static final BackgroundHelper createTintHelper(SkinNavigationView skinNavigationView) {
        return new BackgroundHelper(skinNavigationView);
    }

    @Override // Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable$delegate.getValue()).booleanValue();
    }

    @Override // Skinnable
    public void applySkin() {
        getBackgroundTintHelper().refresh();
    }
}
