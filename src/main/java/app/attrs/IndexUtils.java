/*
 * Turns list items into index letters and back into list positions for a fast-scroll letter index.
 * For each model type (Music, Album2, ArtistItem, Genre, Album) there is one trio: a getter that
 * picks the text field named by the orderBy key, a collector that gathers the distinct letters in
 * list order, and a finder that returns the first position whose field matches a letter. Letters
 * come from toIndexLetter, so there are at most 28: '!', 'A' to 'Z' and '#'. An orderBy key that a
 * type does not know gives a null field, and the collectors return null for it. The two
 * RecyclerView helpers read the first visible row and scroll a row to the top.
 */
package app.attrs;

import app.model.Album;
import app.model.Album2;
import app.model.ArtistItem;
import app.model.Genre;
import app.model.Music;

import text.TextNormalizer;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexUtils {

    /**
     * Uses the same normalize, uppercase and first-character rules as toIndexLetter, so a letter
     * produced by the collectors matches the items it came from. Text that normalizes to empty
     * gives false for any letter.
     */
    public static boolean matchesIndexLetter(String text, char indexLetter) {
        String normalized = TextNormalizer.normalize(text);
        if (!TextUtils.isEmpty(normalized)) {
            char first = normalized.toUpperCase().charAt(0);
            // '!' matches any first character below 'A', such as digits, spaces and punctuation;
            // "42 Songs" starts with '4' and matches.
            if (indexLetter == '!') {
                return first < 'A';
            }
            // '#' matches anything above 'Z' after uppercasing; "_intro" starts with '_', which
            // comes after 'Z', so it matches.
            if (indexLetter == '#') {
                return first > 'Z';
            }
            return TextUtils.equals(String.valueOf(first), String.valueOf(indexLetter));
        }
        return false;
    }

    /**
     * Returns 0 when there is no view or its layout manager is not a LinearLayoutManager
     * (GridLayoutManager counts, since it extends LinearLayoutManager).
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        }
        return 0;
    }

    /**
     * Only "title_key" and "artist" select a field; any other key, or a null item, gives null,
     * which toIndexLetter files under '#'.
     */
    public static String getTitleField(Music music, String orderBy) {
        if (music == null) return null;
        if (TextUtils.equals(orderBy, "title_key")) {
            return music.getTitle();
        }
        if (TextUtils.equals(orderBy, "artist")) {
            return music.getArtistName();
        }
        return null;
    }

    public static char getTitleLetter(Music music, String orderBy) {
        return toIndexLetter(getTitleField(music, orderBy));
    }

    // '!' groups text before 'A', '#' groups text after 'Z' or empty text
    public static char toIndexLetter(String text) {
        // Example: "beatles" becomes 'B', "2Pac" becomes '!' because '2' is below 'A', and
        // "[live]" becomes '#' because '[' comes after 'Z'.
        String normalized = TextNormalizer.normalize(text);
        if (!TextUtils.isEmpty(normalized)) {
            char first = normalized.toUpperCase().charAt(0);
            if (first < 'A') return '!';
            if (first > 'Z') return '#';
            return first;
        }
        return '#';
    }

    /**
     * Returns null for a null list or an unsupported key, and an empty list for an empty input
     * list, so callers must tell those apart.
     */
    public static List collectTitleLetters(List list, String orderBy) {
        if (list == null) {
            return null;
        }
        // Keys are checked once up front; every item then goes through getTitleLetter with the
        // same key.
        if (TextUtils.equals(orderBy, "title_key") || TextUtils.equals(orderBy, "artist")) {
            List letters = new ArrayList();
            for (Object o : list) {
                Music music = (Music) o;
                char letter = getTitleLetter(music, orderBy);
                // The char is boxed to Character, and contains compares by equals, so duplicates
                // are dropped. First appearance decides the order, so a list sorted by the key
                // gives its letters in sorted order.
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            return letters;
        }
        return null;
    }

    /**
     * Linear scan for the first item whose chosen field matches the letter.
     */
    public static int findTitlePosition(List list, char index, String orderBy) {
        int position = 0;
        if (list == null) {
            return position;
        }
        for (int i = 0; i < list.size(); ++i) {
            Music song = (Music) list.get(i);
            String field = getTitleField(song, orderBy);
            if (matchesIndexLetter(field, index)) {
                return i;
            }
        }
        // No match and a null list both return 0, the same value as a match on the first row.
        return position;
    }

    /**
     * Album2 variant: "album_key" selects the album name and "artist" the artist name; other keys
     * give null.
     */
    public static String getSongField(Album2 song, String orderBy) {
        if (song == null) return null;
        if (TextUtils.equals(orderBy, "album_key")) {
            return song.getAlbumName();
        }
        if (TextUtils.equals(orderBy, "artist")) {
            return song.getArtistName();
        }
        return null;
    }

    public static char getSongLetter(Album2 song, String orderBy) {
        return toIndexLetter(getSongField(song, orderBy));
    }

    /**
     * Same rules as collectTitleLetters, but for Album2 items and the keys "album_key" and
     * "artist".
     */
    public static List collectSongLetters(List list, String orderBy) {
        if (list == null) {
            return null;
        }
        if (TextUtils.equals(orderBy, "album_key") || TextUtils.equals(orderBy, "artist")) {
            List letters = new ArrayList();
            for (Object o : list) {
                Album2 song = (Album2) o;
                char letter = getSongLetter(song, orderBy);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            return letters;
        }
        return null;
    }

    /**
     * Returns 0 when nothing matches or the list is null, so the first row is the fallback.
     */
    public static int findSongPosition(List list, char index, String orderBy) {
        int position = 0;
        if (list == null) {
            return position;
        }
        for (int i = 0; i < list.size(); ++i) {
            Album2 song = (Album2) list.get(i);
            String field = getSongField(song, orderBy);
            if (matchesIndexLetter(field, index)) {
                return i;
            }
        }
        return position;
    }

    /**
     * Only the "artist_key" key selects a field for artists; "artist" does not.
     */
    public static String getArtistField(ArtistItem artist, String orderBy) {
        if (artist == null) return null;
        if (TextUtils.equals(orderBy, "artist_key")) {
            return artist.getArtistName();
        }
        return null;
    }

    public static char getArtistLetter(ArtistItem artist, String orderBy) {
        return toIndexLetter(getArtistField(artist, orderBy));
    }

    public static List collectArtistLetters(List list, String orderBy) {
        if (list == null) {
            return null;
        }
        if (TextUtils.equals(orderBy, "artist_key")) {
            List letters = new ArrayList();
            for (Object o : list) {
                ArtistItem artist = (ArtistItem) o;
                char letter = getArtistLetter(artist, orderBy);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            return letters;
        }
        return null;
    }

    public static int findArtistPosition(List list, char index, String orderBy) {
        int position = 0;
        if (list == null) {
            return position;
        }
        for (int i = 0; i < list.size(); ++i) {
            ArtistItem artist = (ArtistItem) list.get(i);
            String field = getArtistField(artist, orderBy);
            if (matchesIndexLetter(field, index)) {
                return i;
            }
        }
        return position;
    }

    /**
     * Genres are indexed only under the "name" key.
     */
    public static String getNameField(Genre genre, String orderBy) {
        if (genre == null) return null;
        if (TextUtils.equals(orderBy, "name")) {
            return genre.getName();
        }
        return null;
    }

    public static char getNameLetter(Genre genre, String orderBy) {
        return toIndexLetter(getNameField(genre, orderBy));
    }

    public static List collectNameLetters(List list, String orderBy) {
        if (list == null) {
            return null;
        }
        if (TextUtils.equals(orderBy, "name")) {
            List letters = new ArrayList();
            for (Object o : list) {
                Genre genre = (Genre) o;
                char letter = getNameLetter(genre, orderBy);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            return letters;
        }
        return null;
    }

    public static int findNamePosition(List list, char index, String orderBy) {
        int position = 0;
        if (list == null) {
            return position;
        }
        for (int i = 0; i < list.size(); ++i) {
            Genre genre = (Genre) list.get(i);
            String field = getNameField(genre, orderBy);
            if (matchesIndexLetter(field, index)) {
                return i;
            }
        }
        return position;
    }

    /**
     * Album items are indexed by their path under the "_data" key, so the letter comes from the
     * first character of the path string.
     */
    public static String getPath(Album folder, String orderBy) {
        if (folder == null) return null;
        if (TextUtils.equals(orderBy, "_data")) {
            return folder.getPath();
        }
        return null;
    }

    public static char getPathLetter(Album folder, String orderBy) {
        return toIndexLetter(getPath(folder, orderBy));
    }

    public static List collectPathLetters(List list, String orderBy) {
        if (list == null) {
            return null;
        }
        if (TextUtils.equals(orderBy, "_data")) {
            List letters = new ArrayList();
            for (Object o : list) {
                Album folder = (Album) o;
                char letter = getPathLetter(folder, orderBy);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            return letters;
        }
        return null;
    }

    public static int findPathPosition(List list, char index, String orderBy) {
        int position = 0;
        if (list == null) {
            return position;
        }
        for (int i = 0; i < list.size(); ++i) {
            Album folder = (Album) list.get(i);
            String field = getPath(folder, orderBy);
            if (matchesIndexLetter(field, index)) {
                return i;
            }
        }
        return position;
    }

    /**
     * The offset of 0 puts the row at the top edge; plain scrollToPosition would only bring it
     * into view.
     */
    public static void scrollToPositionTop(RecyclerView recyclerView, int position) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
            }
        }
    }
}
