package app.appearance;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import attrs.ViewAttrHelper;
import app.drawable2.DrawableProvider;
import styles.StyleableAttrs;

/**
 * Helper class for applying a background drawable resource to a view.
 */
public final class BackgroundHelper extends ViewAttrHelper {
    private final View view;
    private int backgroundResId;

    /**
     * Creates a new BackgroundHelper for the given view.
     * @param view The view to manage backgrounds for
     */
    public BackgroundHelper(View view) {
        this.view = view;
        // -1 marks "no background resource"; refresh does nothing until a real id is set.
        this.backgroundResId = -1;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, StyleableAttrs.BACKGROUND_ATTRS, defStyleAttr, 0);
        
        if (typedArray.hasValue(StyleableAttrs.BACKGROUND_INDEX)) {
            // Only overwrites the stored id when the attribute is present, so an id set earlier
            // survives a layout without it.
            backgroundResId = typedArray.getResourceId(StyleableAttrs.BACKGROUND_INDEX, -1);
        }
        
        // The TypedArray is recycled before refresh so it is released even though refresh reads
        // only the stored id.
        typedArray.recycle();
        refresh();
    }

    public void refresh() {
        if (backgroundResId != -1) {
            Drawable drawable = DrawableProvider.INSTANCE.getDrawable(view.getContext(), backgroundResId);
            // A null drawable leaves the existing background untouched.
            if (drawable != null) {
                // Store current padding
                int left = view.getPaddingLeft();
                int top = view.getPaddingTop();
                int right = view.getPaddingRight();
                int bottom = view.getPaddingBottom();
                
                // Apply background
                view.setBackground(drawable);
                
                // Restore padding
                view.setPadding(left, top, right, bottom);
            }
        }
    }

    /**
     * Sets the background resource ID.
     * @param resId The resource ID of the background
     */
    public final void setBackgroundResId(int resId) {
        // Passing -1 stops later refreshes from changing the background but does not clear the
        // current one.
        backgroundResId = resId;
        refresh();
    }
}
