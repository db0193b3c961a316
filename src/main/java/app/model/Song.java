/*
 * Plain holder of a song's title and path, with public fields that callers write directly after
 * construction.
 */
package app.model;

/**
 * A song named by title and file path: a local file or a lyric search result (then the path is
 * empty and lyricId names its lyric). type 1 marks results of the second lyric searcher.
 */
public class Song {
    public String title;

    public String path;

    /**
     * Starts as an empty string, so reading it without a null check is fine until a caller assigns
     * null.
     */
    public String artist = "";

    public long lyricId;

    public int type;

    public Song(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
