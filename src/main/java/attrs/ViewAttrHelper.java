/*
 * The contract for helpers that each handle one attribute: loadFromAttributes reads the value from
 * the layout attributes and the default style, and refresh applies it again.
 */
package attrs;

import android.util.AttributeSet;

/**
 * Base of the helpers that read one skinnable attribute of a view from its layout attributes and
 * apply it again when the skin changes.
 */
public abstract class ViewAttrHelper {
    public abstract void loadFromAttributes(AttributeSet attrs, int defStyleAttr);

    public abstract void refresh();
}
