/*
 * Moves the saved current index of the playback state in AppSettings to a song picked from a list,
 * through either the static method or the shared QueueImpl.
 */
package app.music;

import java.util.List;

import app.model.Music;
import app.resources.AppSettings;

public abstract class PlaybackQueue {
    public static final QueueImpl instance = new QueueImpl();

    public static final void setCurrentPosition(List list, int index) {
        instance.setCurrentPosition(list, index);
    }

    public static final class QueueImpl {
        private QueueImpl() {}

        public final void setCurrentPosition(List list, int index) {
            AppSettings settings = AppSettings.getInstance();
            if (list != null) {
                // The id is read before settings is checked, so an index outside the list throws
                // even when settings is null.
                long musicId = ((Music) list.get(index)).getMusicId();
                if (settings != null) {
                    // In play mode 4 the index is found by id in playQueue. The loop does not stop
                    // early, so the last match wins: queue ids 5, 7, 5 with id 5 give 2. With no
                    // match, currentIndex stays as it was.
                    if (settings.playMode == 4) {
                        List musics = settings.playQueue;
                        int i = 0;
                        int size = musics.size();
                        while (i < size) {
                            if (((Music) musics.get(i)).getMusicId() == musicId) {
                                settings.currentIndex = i;
                            }
                            i++;
                        }
                        return;
                    }
                    settings.currentIndex = index;
                }
            }
        }
    }
}
