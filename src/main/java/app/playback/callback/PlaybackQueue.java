/*
 * A queue contract that extends QueueSource; only isLocked has a default, which is false, and
 * every other method must be implemented.
 */
package app.playback.callback;

import app.playback.base.QueueSource;

import java.util.List;

public interface PlaybackQueue extends QueueSource {
    default boolean isLocked() {
        return false;
    }

    boolean hasNext();
    int getSize();
    boolean isShuffled();
    List getItems();

    String formatRange(int startSeconds, int endSeconds);

    List getHistory();
}
