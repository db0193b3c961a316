/*
 * Re-exports AppCompat styleable arrays, and indices into them, for obtainStyledAttributes. Each
 * index is valid only against the array it sits beside; for example, AppCompatImageView_tint
 * indexes into AppCompatImageView.
 */
package appcompatres;

/**
 * AppCompat attribute sets (and indices into them) that the skin widgets read.
 */
public abstract class AppCompatStyleables {
    public static int[] AppCompatImageView = androidx.appcompat.R.styleable.AppCompatImageView;
    public static int AppCompatImageView_srcCompat = androidx.appcompat.R.styleable.AppCompatImageView_srcCompat;
    public static int AppCompatImageView_tint = androidx.appcompat.R.styleable.AppCompatImageView_tint;
    public static int[] CompoundButton = androidx.appcompat.R.styleable.CompoundButton;
    /**
     * This is the index of the android:button attribute within the CompoundButton array.
     */
    public static int CompoundButton_button = androidx.appcompat.R.styleable.CompoundButton_android_button;
    public static int CompoundButton_buttonTint = androidx.appcompat.R.styleable.CompoundButton_buttonTint;
}
