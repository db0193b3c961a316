/*
 * A value object for a video playback request, built through its Builder and read by
 * VideoPlayerService. The Builder's defaults are an empty list, index 0 and no shuffle, so build()
 * always gives a request even when no setter was called. The request keeps the list it is given
 * rather than a copy.
 */
package app.videorequest;

import app.media.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What to hand the video player: the videos, the index to start at and whether to shuffle them.
 */
public final class PlayRequest {
    private final List<VideoItem> items;
    private final int index;
    private final boolean shuffle;

    private PlayRequest(List<VideoItem> items, int index, boolean shuffle) {
        this.items = items;
        this.index = index;
        this.shuffle = shuffle;
    }

    public List<VideoItem> getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public static final class Builder {
        /**
         * setItems replaces this default with the caller's own list, which the built request then
         * shares.
         */
        private List<VideoItem> items = new ArrayList<>();
        private int index;
        private boolean shuffle;

        public Builder setItems(List<VideoItem> items) {
            this.items = items;
            return this;
        }

        /**
         * The index is not range-checked here. Unshuffled, it goes as it is into the playlist;
         * shuffled, an out-of-range value just means no video is moved to the front.
         */
        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setShuffle(boolean shuffle) {
            this.shuffle = shuffle;
            return this;
        }

        public PlayRequest build() {
            return new PlayRequest(items, index, shuffle);
        }
    }
}
