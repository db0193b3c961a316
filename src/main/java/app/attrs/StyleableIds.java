/*
 * Holds the LetterController styleable array and its attribute indices for use with
 * obtainStyledAttributes. pendingCount, modeSecond and modeFirst are the indices of the
 * background, text and selected-letter colours in the TypedArray.
 */
package app.attrs;

/**
 * The letter index's attribute set and the indices of its three colours in it.
 */
public abstract class StyleableIds {
    public static int[] letterControllerAttrs = audioplayer.musicplayer.bassboost.R.styleable.LetterController;
    public static int pendingCount = audioplayer.musicplayer.bassboost.R.styleable.LetterController_letterBackgroundColor;
    public static int modeSecond = audioplayer.musicplayer.bassboost.R.styleable.LetterController_letterTextColor;
    public static int modeFirst = audioplayer.musicplayer.bassboost.R.styleable.LetterController_selectedLetterColor;
}
