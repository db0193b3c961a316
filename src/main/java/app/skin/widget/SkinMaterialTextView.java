/*
 * Text view that delegates text color handling to a TextColorHelper, gated by a skinnable flag
 * that AppColorStateListManager resolves from the view's attrs and default style. The constructor
 * reads the flag at once and loads colors from attributes only when it is true, and applySkin
 * refreshes under the same check. Because the helper is lazy and reached only after that check, it
 * is never created for a view that is not skinnable.
 */
package app.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

import app.appearance.TextColorHelper;
import app.skin.Skinnable;
import app.skin.manager.AppColorStateListManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * SkinMaterialTextView
 *
 * <p>A {@link MaterialTextView} that applies skin colors from its XML attributes.
 * Delegates color application to {@link TextColorHelper}; nothing is done when the
 * view is not skinnable.
 */
public final class SkinMaterialTextView extends MaterialTextView implements Skinnable {

    private final Lazy skinTextHelper$delegate;
    private final Lazy skinnable$delegate;

    public SkinMaterialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both delegates must be assigned before getSkinnable runs below. The lambdas capture the
        // constructor arguments, so the skinnable check sees the same attrs and defStyleAttr that
        // the helper later loads from.
        skinTextHelper$delegate = LazyKt.lazy(() -> createSkinTextHelper(SkinMaterialTextView.this));
        skinnable$delegate = LazyKt.lazy(() -> SkinMaterialTextView.resolveSkinnable(context, attrs, defStyleAttr));
        if (getSkinnable()) {
            getSkinTextHelper().loadFromAttributes(attrs, defStyleAttr);
        }
    }

    // Default-argument constructor: mask bits 2 and 4 select the defaults for attrs and defStyleAttr.
    public SkinMaterialTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 alone keeps attrs and falls back to the platform's
        // android.R.attr.textViewStyle as the default style.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
    }

    @Override // Skinnable
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable$delegate.getValue()).booleanValue();
    }

    @Override // Skinnable
    public void applySkin() {
        if (!getSkinnable()) {
            return;
        }
        getSkinTextHelper().refresh();
    }

    private final TextColorHelper getSkinTextHelper() {
        return (TextColorHelper) this.skinTextHelper$delegate.getValue();
    }

    private static final TextColorHelper createSkinTextHelper(SkinMaterialTextView skinMaterialTextView) {
        return new TextColorHelper(skinMaterialTextView);
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }
}
