package play

import android.os.Parcel
import android.os.Parcelable
import app.media.model.VideoItem

/**
 * What the player is opened with: the list of videos and the index to start at, and the style and
 * flags a list screen hands on to the player (the lists' "video_config_bean" argument). The lists
 * build it under other names (VideoConfigBean, PlayerConfig, PlayerIntents), with builder setters of
 * their own.
 */
class VideoPlayArgs private constructor(
    val list: List<VideoItem>,
    val startIndex: Int,
    val style: Int = 0,
    val flags: Int = 0,
) : Parcelable {

    class Builder {
        private var list: List<VideoItem> = emptyList()
        private var startIndex = 0
        private var style = 0
        private var flags = 0

        fun setList(list: List<VideoItem>): Builder {
            this.list = list
            return this
        }

        fun setStartIndex(startIndex: Int): Builder {
            this.startIndex = startIndex
            return this
        }

        fun setVideos(list: List<VideoItem>): Builder = setList(list)

        fun setVideoList(list: List<VideoItem>): Builder = setList(list)

        fun setPlaylist(list: List<VideoItem?>?): Builder = setList(list?.filterNotNull() ?: emptyList())

        fun setPosition(position: Int): Builder = setStartIndex(position)

        fun setIndex(position: Int): Builder = setStartIndex(position)

        fun setStyle(style: Int): Builder {
            this.style = style
            return this
        }

        fun setFlags(flags: Int): Builder {
            this.flags = flags
            return this
        }

        fun build(): VideoPlayArgs = VideoPlayArgs(ArrayList(list), startIndex, style, flags)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(list)
        dest.writeInt(startIndex)
        dest.writeInt(style)
        dest.writeInt(this.flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoPlayArgs> {
        override fun createFromParcel(source: Parcel): VideoPlayArgs {
            val list = ArrayList<VideoItem>()
            source.readTypedList(list, VideoItem.CREATOR)
            return VideoPlayArgs(list, source.readInt(), source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<VideoPlayArgs?> = arrayOfNulls(size)
    }
}
