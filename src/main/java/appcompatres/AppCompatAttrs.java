/*
 * Exposes AppCompat's default style attributes as plain static ints, so code outside AppCompat's R
 * class can refer to them.
 */
package appcompatres;

/**
 * AppCompat theme attributes that the skin widgets pass as their default style.
 */
public abstract class AppCompatAttrs {
    public static int buttonStyle = androidx.appcompat.R.attr.buttonStyle;
    public static int checkboxStyle = androidx.appcompat.R.attr.checkboxStyle;
    public static int radioButtonStyle = androidx.appcompat.R.attr.radioButtonStyle;
}
