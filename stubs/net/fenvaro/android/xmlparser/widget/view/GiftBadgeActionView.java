/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.fenvaro.android.xmlparser.GiftSettings;

/** Toolbar action view of the gift menu item: the gift image, shown while the gift is not hidden. */
public class GiftBadgeActionView extends FrameLayout {
    private final ImageView image;

    public GiftBadgeActionView(Context context) {
        this(context, null);
    }

    public GiftBadgeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setGiftImage(int resId) {
        image.setImageResource(resId);
    }

    /** Refreshes the badge on resume (name as the program calls it). */
    public void c() {
        setVisibility(GiftSettings.isGiftHidden() ? GONE : VISIBLE);
    }
}
