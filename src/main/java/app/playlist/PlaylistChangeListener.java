/*
 * Callbacks that bracket a playlist change and report added and removed integer lists.
 */
package app.playlist;

import java.util.List;

public interface PlaylistChangeListener {
    void onAdded(List<Integer> list);

    void onFinished();

    void onRemoved(List<Integer> list);

    void onStarted();
}
