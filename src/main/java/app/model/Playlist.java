package app.model;

/**
 * A stored playlist: its id, name, how many songs it holds and their MediaStore ids. The default
 * playlist (MusicOperations.queryDefaultPlaylist) is the favourites.
 */
public class Playlist {
    private long id;
    private String name;
    private int count;
    private long[] musicIds = new long[0];

    public Playlist() {
    }

    public long getId() {
        return id;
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

    public long[] getMusicIds() {
        return musicIds;
    }

    public void setMusicIds(long[] musicIds) {
        this.musicIds = musicIds == null ? new long[0] : musicIds;
        this.count = this.musicIds.length;
    }
}
