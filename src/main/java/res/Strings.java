/*
 * One non-final static field with the no-lyrics string id.
 */
package res;

public abstract class Strings {
    public static int noLyrics = audioplayer.musicplayer.bassboost.R.string.no_lyrics;
}
