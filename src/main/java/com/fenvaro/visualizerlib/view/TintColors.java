/*
 * A ColorStateList with a pressed-or-focused colour and a default one, whose alpha is scaled by a
 * shared fade value on every lookup. The superclass gets the same colours, but the overridden
 * lookups ignore its table and the fallback and return the faded colour directly.
 */
package com.fenvaro.visualizerlib.view;

import android.content.res.ColorStateList;

/**
 * Colours of a control: the normal colour, and the pressed/focused one; both can be faded
 * together with setAlpha (the controls fade out and in).
 */
public class TintColors extends ColorStateList {
    /**
     * The empty set matches any state, so it must stay last.
     */
    private static final int[][] STATES = {
            {android.R.attr.state_pressed},
            {android.R.attr.state_focused},
            {}
    };

    private final int defaultColor;
    private final int highlightColor;
    /**
     * Ranges 0..255: 255 leaves colours as given and 0 makes them transparent. It is read on each
     * lookup, so a change shows the next time a view asks for a colour.
     */
    private int alpha = 255;

    public TintColors(int defaultColor, int highlightColor) {
        super(STATES, new int[]{highlightColor, highlightColor, defaultColor});
        this.defaultColor = defaultColor;
        this.highlightColor = highlightColor;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    private int faded(int color) {
        // The unsigned shift keeps the alpha byte in 0..255, and it is scaled with integer
        // division: alpha 0xFF at fade 128 gives 0x80, and alpha 0x80 at fade 128 gives 64.
        return (color & 0x00FFFFFF) | ((((color >>> 24) * alpha) / 255) << 24);
    }

    @Override
    public int getColorForState(int[] stateSet, int fallback) {
        if (stateSet != null) {
            for (int state : stateSet) {
                if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                    return faded(highlightColor);
                }
            }
        }
        return faded(defaultColor);
    }

    @Override
    public int getDefaultColor() {
        return faded(defaultColor);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
