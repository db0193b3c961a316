/*
 * Toolbar that reads its navigation icon and title text color resource ids from XML in the
 * constructor; applySkin then resolves them through AppColorStateListManager into a drawable and a
 * color. applySkin runs once at the end of construction and can be called again later to pick up
 * the current skin. The skinnable flag is a lazy value computed on the first getSkinnable call,
 * and applySkin does not check it.
 */
package app.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.appbar.MaterialToolbar;

import app.res.ResAttr;
import app.res.ResourceIds;
import app.skin.Skinnable;
import app.skin.manager.AppColorStateListManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * SkinMaterialToolbar
 *
 * <p>Toolbar that re-applies its navigation icon and title text color from skin
 * resources. A resource id of 0 means the attribute was not set and is left untouched.
 */
public final class SkinMaterialToolbar extends MaterialToolbar implements Skinnable {

    /**
     * Set once in the constructor and kept, so every later applySkin resolves the same ids again.
     */
    private int navigationIconRes;
    private int titleTextColorRes;
    private final Lazy skinnable$delegate;

    public SkinMaterialToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        skinnable$delegate = LazyKt.lazy(() -> SkinMaterialToolbar.resolveSkinnable(context, attrs, defStyleAttr));

        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.toolbarStyleable);

        // Both indexes come from the one toolbarStyleable lookup, read before the array is
        // recycled below.
        navigationIconRes = typedArrayObtainStyledAttributes.getResourceId(ResourceIds.navigationIconIndex, 0);
        titleTextColorRes = typedArrayObtainStyledAttributes.getResourceId(ResourceIds.titleTextColorIndex, 0);

        typedArrayObtainStyledAttributes.recycle();

        // Must follow the reads above; before them both ids are still 0 and nothing would be
        // applied.
        applySkin();
    }

    // Default-argument constructor: mask bits 2 and 4 select the defaults for attrs and defStyleAttr.
    public SkinMaterialToolbar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 gives null attrs and ResAttr.toolbarStyle, while mask 0 passes both
        // arguments through unchanged.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? ResAttr.toolbarStyle : defStyleAttr);
    }

    @Override // Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable$delegate.getValue()).booleanValue();
    }

    @Override // Skinnable
    public void applySkin() {
        applyNavigationIcon();
        applyTitleTextColor();
    }

    private final void applyNavigationIcon() {
        if (navigationIconRes != 0) {
            AppColorStateListManager appColorStateListManager = AppColorStateListManager.INSTANCE;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The drawable is looked up again on every applySkin rather than cached, so the icon
            // follows whatever AppColorStateListManager returns at that moment.
            setNavigationIcon(appColorStateListManager.getDrawable(context, navigationIconRes));
        }
    }

    private final void applyTitleTextColor() {
        if (titleTextColorRes != 0) {
            AppColorStateListManager appColorStateListManager = AppColorStateListManager.INSTANCE;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            setTitleTextColor(appColorStateListManager.getColor(context, titleTextColorRes));
        }
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }
}
