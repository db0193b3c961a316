/*
 * Facade over MusicOperations for song metadata: the static deleteTag and the shared Editor pass
 * the AppSettings singleton, or the caller's activity and listener, straight through, so the work
 * itself happens in MusicOperations.
 */
package app.music;

import android.app.Activity;

import listeners.ChangeMusicInfoListener;

import app.operations.MusicOperations;

import app.resources.AppSettings;

public abstract class MusicTagEditor {
    public static final Editor instance = new Editor();

    /**
     * Forgets what the app keeps for a song beyond MediaStore, once the song is deleted: its chosen
     * cover (kind 0, a song).
     */
    public static void deleteTag(long musicId) {
        MusicOperations.clearCover(AppSettings.getInstance(), musicId, 0);
    }

    public static final class Editor {
        private Editor() {}

        /**
         * Records musicId through MusicOperations against the AppSettings singleton.
         */
        public final void setCurrentMusic(long musicId) {
            AppSettings settings = AppSettings.getInstance();
            MusicOperations.setCurrentMusic(settings, musicId);
        }

        /**
         * Returns whatever array MusicOperations builds from the id and the given title, artist
         * and album; no checks are added here.
         */
        public final String[] queryMusicInfo(long musicId, String musicTitle, String artist, String album) {
            AppSettings settings = AppSettings.getInstance();
            return MusicOperations.queryMusicInfo(settings, musicId, musicTitle, artist, album);
        }

        public final void changeMusicInfo(Activity activity, long musicId, String oldTitle, String newTitle, String newAlbum, String newArtist, ChangeMusicInfoListener changeMusicInfoListener) {
            // The outcome reaches the caller through changeMusicInfoListener, not through a return
            // value.
            MusicOperations.changeMusicInfo(activity, musicId, oldTitle, newTitle, newAlbum, newArtist, changeMusicInfoListener);
        }
    }
}
