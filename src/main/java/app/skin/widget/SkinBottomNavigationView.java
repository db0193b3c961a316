/*
 * Bottom navigation view that hands its background tint to a BackgroundHelper: the constructor has
 * the helper load the tint from the XML attributes, and applySkin asks it to refresh. Both the
 * helper and the skinnable flag are lazy values. The constructor forces the helper at once, while
 * the flag is resolved through AppColorStateListManager only on the first getSkinnable call.
 * applySkin refreshes whether or not getSkinnable is true.
 */
package app.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.appearance.BackgroundHelper;
import app.res.ResAttr;
import app.skin.Skinnable;
import app.skin.manager.AppColorStateListManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * SkinBottomNavigationView
 *
 * <p>A BottomNavigationView whose background tint is loaded from XML attributes
 * and re-applied when the skin changes.
 */
public final class SkinBottomNavigationView extends BottomNavigationView implements Skinnable {

    private final Lazy tintHelper$delegate;
    private final Lazy skinnable$delegate;

    public SkinBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        tintHelper$delegate = LazyKt.lazy(() -> SkinBottomNavigationView.createTintHelper(SkinBottomNavigationView.this));
        // The lambda captures the constructor's context, attrs and defStyleAttr, so a later
        // getSkinnable call evaluates the same inputs the view was inflated with, once, and caches
        // the result.
        skinnable$delegate = LazyKt.lazy(() -> SkinBottomNavigationView.resolveSkinnable(context, attrs, defStyleAttr));
        // Forces the helper's creation here. This must come after tintHelper$delegate is assigned,
        // because getBackgroundTintHelper reads that field and would hit null before it is set.
        getBackgroundTintHelper().loadFromAttributes(attrs, defStyleAttr);
    }

    // Default-argument constructor: mask bits 2 and 4 select the defaults for attrs and defStyleAttr.
    public SkinBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 passes null attrs and ResAttr.bottomNavigationStyle, while mask 2
        // nulls attrs but keeps the given defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? ResAttr.bottomNavigationStyle : defStyleAttr);
    }

    @Override // Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable$delegate.getValue()).booleanValue();
    }

    @Override // Skinnable
    public void applySkin() {
        getBackgroundTintHelper().refresh();
    }

    private final BackgroundHelper getBackgroundTintHelper() {
        return (BackgroundHelper) this.tintHelper$delegate.getValue();
    }

    private static final BackgroundHelper createTintHelper(SkinBottomNavigationView skinBottomNavigationView) {
        return new BackgroundHelper(skinBottomNavigationView);
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }
}
