/*
 * Turns a PlayRequest into a VideoPlaylist and starts the video player activity with it, and
 * callers reach this through getPlayer(). The request's list is copied first, so shuffling never
 * reorders the caller's list. A shuffled request moves the chosen video to the front and starts at
 * index 0, while an unshuffled one keeps the requested index.
 */
package app.videoplayer;

import android.content.Context;

import app.media.model.VideoItem;
import app.model.VideoPlaylist;
import app.videorequest.PlayRequest;

import com.fenvaro.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's video player, as the music screens reach it: plays a PlayRequest in the video player
 * screen (VideoPlayerActivity), going on through the list.
 */
public class VideoPlayerService {

    public interface Player {
        void play(Context context, PlayRequest request);
    }

    private final Player player = new Player() {
        @Override
        public void play(Context context, PlayRequest request) {
            List<VideoItem> items = new ArrayList<>(request.getItems());
            int index = request.getIndex();
            if (request.isShuffle()) {
                // The requested video plays first, the rest follow in random order.
                VideoItem first = index >= 0 && index < items.size() ? items.remove(index) : null;
                Collections.shuffle(items);
                if (first != null) {
                    items.add(0, first);
                }
                index = 0;
            }
            VideoPlayerActivity.Companion.start(context, new VideoPlaylist(items, index, true));
        }
    };

    public Player getPlayer() {
        return player;
    }
}
