/*
 * A mutable playlist entry for the playlist tab. count is either set directly (constructor,
 * setCount) or derived from the id array by setMusicIds, and the last of these calls decides the
 * value. name is also a public field, so writes to it bypass setName.
 */
package app.model;

/**
 * One user playlist of the MediaStore (id, name and number of songs), or a synthetic entry such as
 * "recently played" or "queue" that the playlist tab builds with a name and a count only.
 */
public class Playlist {

    private long id;
    public String name;
    private int count;
    /**
     * Starts empty rather than null so callers can iterate without a check. The constructor leaves
     * it empty even when count is not zero.
     */
    private long[] musicIds = new long[0];
    private boolean selected;

    public Playlist() {
    }

    public Playlist(long id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "Playlist(id=" + id + ", name=" + name + ", count=" + count + ")";
    }

    public long[] getMusicIds() {
        return musicIds;
    }

    public void setMusicIds(long[] musicIds) {
        // Null becomes an empty array, and count follows the array length: three ids give a count
        // of 3, null gives 0. A later setCount can make count and the array disagree.
        this.musicIds = musicIds == null ? new long[0] : musicIds;
        this.count = this.musicIds.length;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
