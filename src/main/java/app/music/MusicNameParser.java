/*
 * Fills in a missing artist by splitting the title at its first " - ". This happens only when the
 * artist is null, empty or the MediaStore placeholder; otherwise all three values come back
 * unchanged in title, album, artist order.
 */
package app.music;

/**
 * Cleans the names MediaStore gives a song: files without tags come with the artist
 * "&lt;unknown&gt;" and a title in the form "Artist - Title", which is split here.
 * parse returns {title, album, artist}.
 */
public final class MusicNameParser {
    public static final MusicNameParser instance = new MusicNameParser();

    private static final String UNKNOWN = "<unknown>";

    private MusicNameParser() {
    }

    public String[] parse(long audioId, String title, String album, String artist) {
        if ((artist == null || artist.isEmpty() || UNKNOWN.equals(artist)) && title != null) {
            int dash = title.indexOf(" - ");
            // For example, "Band - Song" has dash 4 and 4 + 3 < 11, giving artist "Band" and title
            // "Song". A title that starts with the separator, or has nothing after it, is left
            // alone. "A - B - C" splits at the first dash only, giving title "B - C".
            if (dash > 0 && dash + 3 < title.length()) {
                artist = title.substring(0, dash).trim();
                title = title.substring(dash + 3).trim();
            }
        }
        return new String[]{title, album, artist};
    }
}
