/*
 * Having a single method, it can be passed as a lambda from both Java and Kotlin.
 */
package listeners;

/**
 * Told when the stored playlists changed (MusicOperations.registerPlaylistChangeCallback).
 */
public interface PlaylistChangeCallback {
    void onChanged(boolean changed);
}
