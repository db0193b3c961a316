/*
 * A single callback carrying the outcome flag, the song id, and the name, album and artist name
 * values.
 */
package listeners;

/**
 * Told when a song's title/album/artist edit (MusicOperations.changeMusicInfo) ends.
 */
public interface ChangeMusicInfoListener {
    void onEditResult(boolean isEdit, long id, String name, String album, String artistName);
}
