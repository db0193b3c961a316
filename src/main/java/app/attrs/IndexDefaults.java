/*
 * Default selected-letter color resource used by LetterController.
 */
package app.attrs;

public abstract class IndexDefaults {
    public static int selectedColorRes = 2131099772;
}
