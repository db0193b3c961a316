package app.appearance;

import app.skin.manager.AppColorStateListManager;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import attrs.ViewAttrHelper;
import styles.StyleableAttrs;

/**
 * Helper class for applying a text color resource to a TextView.
 */
public final class TextColorHelper extends ViewAttrHelper {
    private final TextView textView;
    private int colorResId;

    /**
     * Creates a new TextColorHelper for the given TextView.
     * @param textView The TextView to manage colors for
     */
    public TextColorHelper(TextView textView) {
        this.textView = textView;
        // -1 means no color resource has been read yet; applyTextColor still runs with it and
        // relies on the manager and the catch below.
        this.colorResId = -1;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = textView.getContext().obtainStyledAttributes(attrs, StyleableAttrs.TEXT_COLOR_ATTRS, defStyleAttr, 0);
        
        if (typedArray.hasValue(StyleableAttrs.TEXT_COLOR_INDEX)) {
            // Kept only when the attribute exists, so a previously set id is not reset by a layout
            // lacking it.
            colorResId = typedArray.getResourceId(StyleableAttrs.TEXT_COLOR_INDEX, -1);
        }
        
        typedArray.recycle();
        applyTextColor();
    }

    private void applyTextColor() {
        try {
            ColorStateList colorStateList = AppColorStateListManager.INSTANCE.getColorStateList(textView.getContext(), colorResId);
            if (colorStateList != null) {
                // A null list leaves the current text color as it is.
                textView.setTextColor(colorStateList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the text color.
     */
    public void refresh() {
        applyTextColor();
    }
}
