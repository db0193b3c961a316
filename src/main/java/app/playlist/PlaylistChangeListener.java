package app.playlist;

import java.util.List;

/**
 * Callbacks for playlist edits: started, items added or removed, then finished.
 */
public interface PlaylistChangeListener {
    void onAdded(List list);

    void onFinished();

    void onRemoved(List list);

    void onStarted();
}
