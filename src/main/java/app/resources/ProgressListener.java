/*
 * Holds the dimension ids of the spectrum renderers. The class shares its simple name with the
 * listeners.ProgressListener interface that AppSettings implements, so imports must name the right
 * package.
 */
package app.resources;

/**
 * Dimension resource ids of the spectrum renderers, by the names the code reads.
 */
public abstract class ProgressListener {
    public static int blockStrokeWidth = audioplayer.musicplayer.bassboost.R.dimen.area6_block_stroke_width;
    public static int circleLineWidth = audioplayer.musicplayer.bassboost.R.dimen.area6_circle_line_width;
    public static int waveScale = audioplayer.musicplayer.bassboost.R.dimen.area6_wave_scale;
}
