/*
 * Abstract base for a color preference that listens both for its own clicks and for a ColorPicker.
 * It offers static helpers that format a color int as a #-prefixed hex string and parse such a
 * string back into a color.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;

import colorpicker.ColorPicker;

public abstract class ColorPreference extends Preference implements Preference.OnPreferenceClickListener,
        ColorPicker.Listener {

    public static String toArgbHex(int color) {
        String a = Integer.toHexString(Color.alpha(color));
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));
        StringBuilder hexBuilder = new StringBuilder("#");
        // Integer.toHexString gives lowercase digits without leading zeros, so each single-digit
        // channel is padded: 0xFF0A0B0C becomes "#ff0a0b0c".
        hexBuilder.append(a.length() == 1 ? "0" + a : a);
        hexBuilder.append(r.length() == 1 ? "0" + r : r);
        hexBuilder.append(g.length() == 1 ? "0" + g : g);
        hexBuilder.append(b.length() == 1 ? "0" + b : b);
        return hexBuilder.toString();
    }

    /**
     * Same padding as toArgbHex but with alpha dropped, so 0xFF0A0B0C becomes "#0a0b0c".
     */
    public static String toRgbHex(int color) {
        String hexR = Integer.toHexString(Color.red(color));
        String hexG = Integer.toHexString(Color.green(color));
        String hexB = Integer.toHexString(Color.blue(color));
        StringBuilder hexBuilder = new StringBuilder("#");
        hexBuilder.append(hexR.length() == 1 ? "0" + hexR : hexR);
        hexBuilder.append(hexG.length() == 1 ? "0" + hexG : hexG);
        hexBuilder.append(hexB.length() == 1 ? "0" + hexB : hexB);
        return hexBuilder.toString();
    }

    public static int parseColorString(String colorString) {
        String webColor = colorString.startsWith("#") ?
                colorString :
                "#" + colorString;
        // "ff0000" becomes "#ff0000" before parsing. Color.parseColor throws
        // IllegalArgumentException for a string it cannot read.
        return Color.parseColor(webColor);
    }

    protected ColorPreference(Context context) {
        super(context);
    }
}
