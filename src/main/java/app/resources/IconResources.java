/*
 * Holds the drawable ids of the player controls' state icons (favourite, paused, playing and play
 * mode) by the names the code reads. Like the other id holders, the fields are static and not
 * final and are filled from the generated R class when the class loads.
 */
package app.resources;

/**
 * Drawable ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class IconResources {
    /**
     * The favourite and not-favourite fields are a pair of separate drawables for the two states.
     */
    public static int favoriteIcon = audioplayer.musicplayer.bassboost.R.drawable.favorite_icon;
    public static int notFavoriteIcon = audioplayer.musicplayer.bassboost.R.drawable.not_favorite_icon;
    public static int pausedIcon = audioplayer.musicplayer.bassboost.R.drawable.paused_icon;
    /**
     * The four play-mode icons are separate drawable resources numbered 0 to 3.
     */
    public static int playModeIcon0 = audioplayer.musicplayer.bassboost.R.drawable.play_mode_icon0;
    public static int playModeIcon1 = audioplayer.musicplayer.bassboost.R.drawable.play_mode_icon1;
    public static int playModeIcon2 = audioplayer.musicplayer.bassboost.R.drawable.play_mode_icon2;
    public static int playModeIcon3 = audioplayer.musicplayer.bassboost.R.drawable.play_mode_icon3;
    public static int playingIcon = audioplayer.musicplayer.bassboost.R.drawable.playing_icon;
}
