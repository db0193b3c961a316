/*
 * Immutable bundle of the videos, start index and continue flag sent to the player through a
 * Parcel. The list is written with writeTypedList and read back with VideoItem.CREATOR, so each
 * VideoItem's own parcel order applies inside it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos handed to the player (VideoPlayerActivity.start, PlayerDelegate.playSongs): the list,
 * the index to start at, and whether playback goes on to the next video.
 */
public class VideoPlaylist implements Parcelable {
    private final List<VideoItem> videos;
    private final int position;
    private final boolean continuePlay;

    /**
     * Keeps the caller's list itself and does not check position against the list size.
     */
    public VideoPlaylist(List<VideoItem> videos, int position, boolean continuePlay) {
        this.videos = videos;
        this.position = position;
        this.continuePlay = continuePlay;
    }

    /**
     * Reads in write order: the list, then position, then continuePlay. The list comes back as a
     * new ArrayList, whatever list type was sent.
     */
    protected VideoPlaylist(Parcel in) {
        videos = new ArrayList<>();
        in.readTypedList(videos, VideoItem.CREATOR);
        position = in.readInt();
        continuePlay = in.readInt() != 0;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public int getPosition() {
        return position;
    }

    public boolean isContinuePlay() {
        return continuePlay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each VideoItem through its writeToParcel, so list-only flags such as favorite are
        // not carried across.
        dest.writeTypedList(videos);
        dest.writeInt(position);
        dest.writeInt(continuePlay ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoPlaylist> CREATOR = new Creator<VideoPlaylist>() {
        @Override
        public VideoPlaylist createFromParcel(Parcel in) {
            return new VideoPlaylist(in);
        }

        @Override
        public VideoPlaylist[] newArray(int size) {
            return new VideoPlaylist[size];
        }
    };
}
