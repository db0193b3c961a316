package app.album;

import entity.Album;

import java.util.Comparator;

/**
 * Comparator class to help when sorting by year (Largest->Smallest)
 */
public final class ByMinYearDesc implements Comparator <Album> {

    /**
     * Compares sortOrder, which AlbumRepository fills from a song's play count, highest first.
     */
    @Override
    public final int compare(Album usAlbum, Album themAlbum) {
        return kotlin.comparisons.ComparisonsKt.compareValues(themAlbum.getSortOrder(), usAlbum.getSortOrder());
    }
}
