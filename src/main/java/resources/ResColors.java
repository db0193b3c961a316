/*
 * Holds the accent colour id and the next-button background id as non-final static ints. It shares
 * its simple name with resource.ResColors, so code importing both must qualify one.
 */
package resources;

/**
 * Colour ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ResColors {
    public static int accent = audioplayer.musicplayer.bassboost.R.color.accent;
    public static int nextButtonBackground = audioplayer.musicplayer.bassboost.R.color.next_button_background;
}
