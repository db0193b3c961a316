/*
 * Image view whose background, image and image tint follow the current skin. At construction the
 * srcCompat and tint resource ids are read from AppCompat's image-view attributes, with -1 meaning
 * absent. They are resolved through AppColorStateListManager only if the view is skinnable.
 * applySkin resolves them again without that check, after refreshing the background helper.
 */
package app.skin2;

import app.appearance.BackgroundHelper;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.skin.Skinnable;

import app.skin.manager.AppColorStateListManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import appcompatres.AppCompatStyleables;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final  class SkinImageView extends AppCompatImageView implements Skinnable {
    private final Lazy backgroundHelper;
    private int imageResId;
    private final Lazy skinnable;
    private int tintResId;

    public SkinImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask gives a null attribute set; bit 4 gives a default style of 0, meaning no
        // default style attribute.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SkinImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        var self = this;
        this.backgroundHelper = LazyKt.lazy(() -> createBackgroundHelper(self));
        // -1 marks an absent resource, and the same value is passed as the default to
        // getResourceId below.
        this.imageResId = -1;
        this.tintResId = -1;
        this.skinnable = LazyKt.lazy(() -> resolveSkinnable(context, attributeSet, defStyleAttr));
        getBackgroundHelper().loadFromAttributes(attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AppCompatStyleables.AppCompatImageView);

        this.imageResId = obtainStyledAttributes.getResourceId(AppCompatStyleables.AppCompatImageView_srcCompat, -1);
        this.tintResId = obtainStyledAttributes.getResourceId(AppCompatStyleables.AppCompatImageView_tint, -1);
        obtainStyledAttributes.recycle();
        // This evaluates the lazy check during construction, and the cached result then holds for
        // the view's lifetime.
        if (getSkinnable()) {
            applyImageResource();
            applyImageTint();
        }
    }

    private static final BackgroundHelper createBackgroundHelper(SkinImageView skinImageView) {
        return new BackgroundHelper(skinImageView);
    }

    private final BackgroundHelper getBackgroundHelper() {
        return (BackgroundHelper) this.backgroundHelper.getValue();
    }

    @Override
    public boolean getSkinnable() {
        return ((Boolean) this.skinnable.getValue()).booleanValue();
    }

    private static final boolean resolveSkinnable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        return AppColorStateListManager.INSTANCE.isSkinnable(context, attributeSet, defStyleAttr);
    }

    private final void applyImageResource() {
        if (this.imageResId != -1) {
            var manager = AppColorStateListManager.INSTANCE;
            var context = getContext();

            var drawable = manager.getDrawable(context, this.imageResId);
            // A null drawable leaves the current image, such as the one inflated from srcCompat,
            // untouched.
            if (drawable != null) {
                setImageDrawable(drawable);
            }
        }
    }

    private final void applyImageTint() {
        if (this.tintResId != -1) {
            var manager = AppColorStateListManager.INSTANCE;
            var context = getContext();

            // The tint becomes a single-color ColorStateList, so it does not change with states
            // such as pressed or disabled.
            setImageTintList(ColorStateList.valueOf(manager.getColor(context, this.tintResId)));
        }
    }

    @Override
    public void applySkin() {
        getBackgroundHelper().refresh();
        applyImageResource();
        applyImageTint();
    }
}
