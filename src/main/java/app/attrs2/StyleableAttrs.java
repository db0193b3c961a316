/*
 * Holds the CircleColorView styleable array and the circleDiameter index, for reading the diameter
 * from a TypedArray.
 */
package app.attrs2;

/**
 * The colour swatch's attribute set and the index of its diameter in it.
 */
public abstract class StyleableAttrs {
    public static int[] circleColorView = audioplayer.musicplayer.bassboost.R.styleable.CircleColorView;
    public static int circleColorViewDiameter = audioplayer.musicplayer.bassboost.R.styleable.CircleColorView_circleDiameter;
}
