/*
 * Card view that reads its background color and ripple color resource ids from XML once, at
 * construction, and turns them into colors through AppColorStateListManager each time applySkin
 * runs. The constructor calls applySkin after both ids are read, so the skin colors are in place
 * as soon as the view exists. The skinnable flag is a lazy value resolved on the first
 * getSkinnable call, and applySkin does not consult it.
 */
package app.skin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import app.res.ResAttr;
import app.res.ResourceIds;
import app.skin.Skinnable;
import app.skin.manager.AppColorStateListManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link MaterialCardView} that reads its card background color and ripple color
 * resources from XML and re-applies them from the skin.
 *
 * <p>A value of -1 means the attribute was not set, and that color is left untouched.
 */
public class SkinMaterialCardView extends MaterialCardView implements Skinnable {

    /**
     * The ids are kept rather than the resolved colors, so each later applySkin resolves them
     * again against whatever skin is active then.
     */
    private int backgroundColorRes = -1;
    private int rippleColorRes = -1;
    private final Lazy skinnable$delegate;

    public SkinMaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        skinnable$delegate = LazyKt.lazy(() -> SkinMaterialCardView.resolveSkinnable(context, attrs, defStyleAttr));

        // Read the color resource ids from XML
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.cardStyleable);

        backgroundColorRes = typedArrayObtainStyledAttributes.getResourceId(ResourceIds.cardBackgroundColorIndex, -1);

        // A TypedArray must not be used after recycle, so the id is copied into the field before
        // this call.
        typedArrayObtainStyledAttributes.recycle();

        // The ripple color sits in a different styleable from the card background, so a second
        // lookup runs with the same attrs.
        TypedArray rippleAttributes = context.obtainStyledAttributes(attrs, ResourceIds.materialCardStyleable);

        rippleColorRes = rippleAttributes.getResourceId(ResourceIds.rippleColorIndex, -1);

        rippleAttributes.recycle();

        // Must follow both reads, since applySkin uses the two ids; run earlier, it would see -1
        // and skip both colors.
        applySkin();
    }

    // Default-argument constructor: mask bits 2 and 4 select the defaults for attrs and defStyleAttr.
    public SkinMaterialCardView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 keeps attrs and uses ResAttr.materialCardViewStyle as the default
        // style; mask 0 passes every argument through unchanged.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? ResAttr.materialCardViewStyle : defStyleAttr);
    }

    @Override // Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable$delegate.getValue()).booleanValue();
    }

    @Override // Skinnable
    public void applySkin() {
        applyCardBackgroundColor();
        applyRippleColor();
    }

    private final void applyCardBackgroundColor() {
        if (backgroundColorRes != -1) {
            AppColorStateListManager appColorStateListManager = AppColorStateListManager.INSTANCE;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            setCardBackgroundColor(appColorStateListManager.getColor(context, backgroundColorRes));
        }
    }

    private final void applyRippleColor() {
        if (rippleColorRes != -1) {
            AppColorStateListManager appColorStateListManager = AppColorStateListManager.INSTANCE;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // setRippleColor takes a ColorStateList, so the single int color from the skin is
            // wrapped into a list that gives that color for every state.
            setRippleColor(ColorStateList.valueOf(appColorStateListManager.getColor(context, rippleColorRes)));
        }
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }
}
