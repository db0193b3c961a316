/*
 * Declares what the floating player needs from the host app: loading row covers, fetching song
 * lists, reading playback state, position and mode, obtaining three action strings, and
 * controlling playback, favourites and the main screen. The adapter uses float_loadItemCover,
 * float_playList and float_playOrPause.
 */
package floating.player;

import android.widget.ImageView;

import java.util.List;

import app.model.Music;

public interface FloatPlayerController {

    void float_loadItemCover(ImageView itemCover, long musicId, long albumId);

    /**
     * The adapter passes the clicked row index minus the group's position as position.
     */
    void float_playList(List musicList, int position);

    List float_getAllMusicList();

    List float_getFavoriteList();

    List float_getRecentlyList();

    List float_getQueueList();

    boolean float_isFavorite();

    void float_toggleFavorite();

    Music float_getCurrentMusic();

    boolean float_isPlaying();

    long float_getCurrentPosition();

    long float_getDuration();

    int float_getPlayMode();

    String float_getUpdateMusicInfoAction();

    String float_getUpdatePlaylistAction();

    String float_getUpdatePlayStateAction();

    void float_changePlayMode();

    void float_playOrPause();

    void float_playNext(boolean isNext);

    void float_seekTo(long s);

    int float_getQueuePosition();

    void float_startMainActivity();

    void float_removeSlide();
}
