/*
 * Exposes one style id as a non-final static int, copied from the R class when this class
 * initializes.
 */
package res;

/**
 * Style ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class StyleRes {
    public static int bottomSheetDialogTheme = audioplayer.musicplayer.bassboost.R.style.bottomSheetDialogTheme;
}
