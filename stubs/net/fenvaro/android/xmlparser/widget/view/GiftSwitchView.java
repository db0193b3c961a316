/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The player screen's gift entry; hidden, as the gift list is (GiftSettings). */
public class GiftSwitchView extends ImageView {
    public GiftSwitchView(Context context) {
        this(context, null);
    }

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
