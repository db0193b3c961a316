/*
 * A plain enum with no fields, so each outcome is known only by its constant.
 */
package app.lyrics;

/**
 * What the automatic lyric lookup for a song reports: a lyric found among local files and copied,
 * one downloaded, or none found.
 */
public enum LyricStatus {
    COPY_SUCCEED,
    DOWNLOAD_SUCCEED,
    DOWNLOAD_FAILED
}
