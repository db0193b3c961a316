package app.album;

import entity.Album;

import java.util.Comparator;

/**
 * Comparator class to help when sorting by number of songs (Largest->Smallest)
 */
public final class ByNumSongsDesc implements Comparator <Album> {

    /**
     * Operands are swapped, so counts 3 and 10 put 10 first.
     */
    @Override
    public final int compare(Album usAlbum, Album themAlbum) {
        return kotlin.comparisons.ComparisonsKt.compareValues(themAlbum.getMusicCount(), usAlbum.getMusicCount());
    }
}
