package play

import app.media.model.VideoItem

/** What the player is opened with: the list of videos and the index to start at. */
class VideoPlayArgs private constructor(val list: List<VideoItem>, val startIndex: Int) {

    class Builder {
        private var list: List<VideoItem> = emptyList()
        private var startIndex = 0

        fun setList(list: List<VideoItem>): Builder {
            this.list = list
            return this
        }

        fun setStartIndex(startIndex: Int): Builder {
            this.startIndex = startIndex
            return this
        }

        fun build(): VideoPlayArgs = VideoPlayArgs(ArrayList(list), startIndex)
    }
}
