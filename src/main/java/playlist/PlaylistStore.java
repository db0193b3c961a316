/*
 * Looks up the default playlist through MusicOperations, keeping a context for calls that pass
 * none.
 */
package playlist;

import android.content.Context;

import app.model.Playlist;
import app.operations.MusicOperations;

/** The app's stored playlist (the favourites list in MediaStore), with the ids of its songs. */
public class PlaylistStore {
    private final Context context;

    public PlaylistStore(Context context) {
        this.context = context;
    }

    public Playlist getPlaylist(Context context) {
        // A null argument falls back to the constructor's context.
        return MusicOperations.queryDefaultPlaylist(context != null ? context : this.context);
    }
}
