/*
 * Exposes the locale's layout direction through one shared static instance.
 */
package com.fenvaro.visualizerlib.device;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Facts about the device the visualizer screen lays itself out by.
 */
public final class DeviceCheck {

    /** The layout direction of the current locale. */
    public static final LayoutDirection layoutDirection = new LayoutDirection();

    private DeviceCheck() {
    }

    public static final class LayoutDirection {
        /**
         * Reads the default locale on every call, so a locale change shows at the next call
         * without a new instance.
         */
        public boolean isRtl() {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }
    }
}
