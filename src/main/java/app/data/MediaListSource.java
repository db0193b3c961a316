/*
 * One list field sits behind three interchangeable setters and five getters that all return that
 * same reference, not a copy.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs (or playlists) a picker or multi-select list works on; the screens hand it over with
 * setSongs/setItems/setList and the list adapters read it back.
 */
public class MediaListSource {

    private List list = new ArrayList();

    public List getList() {
        return list;
    }

    public void setList(List list) {
        // A list set here is shared with the caller, so edits on either side show through every
        // getter.
        this.list = list;
    }

    public void setItems(List items) {
        this.list = items;
    }

    public void setSongs(List songs) {
        this.list = songs;
    }

    public List getSongs() {
        return list;
    }

    public List getMusic() {
        return list;
    }

    public List getTracks() {
        return list;
    }

    public List getPlaylists() {
        return list;
    }
}
