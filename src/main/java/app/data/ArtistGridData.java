/*
 * Every category getter returns one and the same list, so a change made through any of them shows
 * in all.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The rows one library grid shows (songs, artists, albums, genres, folders, recent songs or
 * playlists, as the grid's category says). The tabs fill it with setItems/addItems and the grid
 * adapter reads it back through the getter of its category.
 */
public class ArtistGridData {

    private List items = new ArrayList();

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        // Keeps the caller's list itself, not a copy; later addItems calls write into it, and null
        // makes addItems throw.
        this.items = items;
    }

    public void addItems(Collection newItems) {
        // Appends to the current list; an unmodifiable list here throws.
        items.addAll(newItems);
    }

    public List getData() {
        return items;
    }

    public List getTracks() {
        return items;
    }

    public List getArtists() {
        return items;
    }

    public List getAlbums() {
        return items;
    }

    public List getGenres() {
        return items;
    }

    public List getFolders() {
        return items;
    }

    public List getRecentTracks() {
        return items;
    }

    public List getPlaylists() {
        return items;
    }
}
