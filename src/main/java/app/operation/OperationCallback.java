/*
 * Is the single callback type MusicOperations uses to finish a gallery pick or online cover
 * search.
 */
package app.operation;

/**
 * Told when a cover change started by MusicOperations (gallery pick or online search) ends:
 * success, the item id, the new cover path, the item kind (0 song, 2 artist, 3 album) and the
 * request code it ran under.
 */
public interface OperationCallback {
    /**
     * MusicOperations passes success as true only when a non-empty path was obtained, with path
     * null otherwise; requestCode is 102 for a gallery pick and 103 for an online search.
     */
    void onResult(boolean success, long id, String path, int kind, int requestCode);
}
