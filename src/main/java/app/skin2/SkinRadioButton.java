/*
 * Radio button whose background, text color, button drawable and button tint follow the current
 * skin. Construction records resource ids from two attribute reads, then applies each one.
 * applySkin refreshes the background helper and applies all three ids again in the same order. A
 * field left at 0 means the attribute was absent, and its apply step does nothing. The button
 * drawable comes from DrawableProvider; the colors come from AppColorStateListManager.
 */
package app.skin2;

import app.appearance.BackgroundHelper;
import app.drawable2.DrawableProvider;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.skin.Skinnable;
import skincore.StyleableAttrs;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import appcompatres.AppCompatAttrs;
import appcompatres.AppCompatStyleables;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final  class SkinRadioButton extends AppCompatRadioButton implements Skinnable {
    private final Lazy backgroundHelper;
    private int buttonDrawableResId;
    private int buttonTintResId;
    private final Lazy skinnable;
    private int textColorResId;

    public SkinRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask substitutes a null attribute set and bit 4 substitutes
        // AppCompatAttrs.radioButtonStyle.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? AppCompatAttrs.radioButtonStyle : defStyleAttr);
    }

    public SkinRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        var self = this;
        this.backgroundHelper = LazyKt.lazy(() -> createBackgroundHelper(self));
        this.skinnable = LazyKt.lazy(() -> resolveSkinnable(context, attributeSet, defStyleAttr));
        getBackgroundHelper().loadFromAttributes(attributeSet, defStyleAttr);

        // Read with no default style, so a textColor supplied only through defStyleAttr is not
        // picked up here.
        var obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.SkinTextColor);

        this.textColorResId = obtainStyledAttributes.getResourceId(StyleableAttrs.SkinTextColor_textColor, 0);
        obtainStyledAttributes.recycle();

        // This read passes defStyleAttr, so a button or buttonTint that comes from the
        // radio-button style in the theme is captured too.
        var obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, AppCompatStyleables.CompoundButton, defStyleAttr, 0);

        // The hasValue checks keep each field at its initial 0 when the attribute is missing,
        // which the apply methods treat as nothing to do.
        if (obtainStyledAttributes2.hasValue(AppCompatStyleables.CompoundButton_button)) {
            this.buttonDrawableResId = obtainStyledAttributes2.getResourceId(AppCompatStyleables.CompoundButton_button, 0);
        }
        if (obtainStyledAttributes2.hasValue(AppCompatStyleables.CompoundButton_buttonTint)) {
            this.buttonTintResId = obtainStyledAttributes2.getResourceId(AppCompatStyleables.CompoundButton_buttonTint, 0);
        }
        obtainStyledAttributes2.recycle();
        applyTextColor();
        applyButtonDrawable();
        applyButtonTint();
    }

    private static final BackgroundHelper createBackgroundHelper(SkinRadioButton skinRadioButton) {
        return new BackgroundHelper(skinRadioButton);
    }

    private final BackgroundHelper getBackgroundHelper() {
        return (BackgroundHelper) this.backgroundHelper.getValue();
    }

    private final void applyTextColor() {
        if (this.textColorResId != 0) {
            var manager = AppColorStateListManager.INSTANCE;
            var context = getContext();

            // Uses the resolved color for text, whereas the tint below uses a full color state
            // list.
            setTextColor(manager.getColor(context, this.textColorResId));
        }
    }

    private final void applyButtonDrawable() {
        if (this.buttonDrawableResId != 0) {
            var provider = DrawableProvider.INSTANCE;
            var context = getContext();

            // Unlike the image in SkinImageView, the result is set without a null check.
            setButtonDrawable(provider.getDrawable(context, this.buttonDrawableResId));
        }
    }

    private final void applyButtonTint() {
        if (this.buttonTintResId != 0) {
            var manager = AppColorStateListManager.INSTANCE;
            var context = getContext();

            // CompoundButtonCompat applies the tint across platform versions, and a full
            // ColorStateList keeps separate colors per state, such as checked and unchecked.
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, manager.getColorStateList(context, this.buttonTintResId));
        }
    }

    @Override
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable.getValue()).booleanValue();
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    @Override
    public void applySkin() {
        // Same order as construction, with the background helper refreshed first.
        getBackgroundHelper().refresh();
        applyTextColor();
        applyButtonDrawable();
        applyButtonTint();
    }
}
