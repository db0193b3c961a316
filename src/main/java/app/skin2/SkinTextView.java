/*
 * Text view whose text colors follow the current skin, but only when AppColorStateListManager
 * judges it skinnable. The check runs once in the constructor and the Lazy keeps its result. A
 * view that is not skinnable never loads attributes and ignores applySkin, so its TextColorHelper
 * is never created.
 */
package app.skin2;

import app.appearance.TextColorHelper;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.skin.Skinnable;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public  class SkinTextView extends AppCompatTextView implements Skinnable {
    private final Lazy skinTextHelper;
    private final Lazy skinnable;

    public SkinTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask substitutes a null attribute set and bit 4 substitutes
        // android.R.attr.textViewStyle.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
    }

    public SkinTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        var self = this;
        this.skinTextHelper = LazyKt.lazy(() -> createSkinTextHelper(self));
        this.skinnable = LazyKt.lazy(() -> resolveSkinnable(context, attributeSet, defStyleAttr));
        // Evaluating getSkinnable here fixes the result for the view's lifetime, because the Lazy
        // keeps its first value.
        if (getSkinnable()) {
            getSkinTextHelper().loadFromAttributes(attributeSet, defStyleAttr);
        }
    }

    private static final TextColorHelper createSkinTextHelper(SkinTextView skinTextView) {
        return new TextColorHelper(skinTextView);
    }

    private final TextColorHelper getSkinTextHelper() {
        return (TextColorHelper) this.skinTextHelper.getValue();
    }

    @Override
    public final boolean getSkinnable() {
        return ((Boolean) this.skinnable.getValue()).booleanValue();
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    @Override
    public void applySkin() {
        boolean isSkinnable = getSkinnable();
        // Returning early keeps refresh away from a helper that never loaded attributes and,
        // thanks to the Lazy, was never created.
        if (!isSkinnable) {
            return;
        }
        getSkinTextHelper().refresh();
    }
}
