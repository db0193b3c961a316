/*
 * Models one audio track for lists and playback. It holds media-store ids, display text, file
 * path, duration, size and a content URI, plus in-memory state such as selection and favourite
 * flags. The full constructor derives the content URI from the track id. MusicCreator rebuilds a
 * track from a Parcel in the order writeToParcel wrote it. Equality and hashing use the same nine
 * track fields, so tracks that differ only in that extra state compare equal.
 */
package app.model;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.Objects;

/**
 * 音乐实体类
 *
 */
public final class Music extends MediaItem implements Parcelable {
    public static final Creator<Music> CREATOR = new MusicCreator();

    private long albumId;

    public String albumName;

    private long artistId;

    public String artistName;

    private String lyrics;

    /**
     * A copy of the id given to the constructor. setId does not change it.
     */
    private long originalId;

    /**
     * @return file path of music file
     */
    public String path;

    private long id;

    public String title;

    /**
     * Set only through setSortIndex, and not part of equals, hashCode or the parcel.
     */
    private int sortIndex;
    /**
     * Returned by both getSelected and isSelected, and ignored by equals and hashCode.
     */
    private boolean selected;
    /** In the favourites playlist; kept in memory only, not parcelled. */
    private boolean favorite;
    /**
     * Set through setRank, and not part of equals, hashCode or the parcel.
     */
    private int rank;
    private long size;
    private int duration;
    /**
     * Derived from id at construction and replaced only by setContentUri or by unparcelling. setId
     * leaves it unchanged.
     */
    private Uri contentUri;
    /**
     * Not part of equals or hashCode.
     */
    private int playCount;
    /** Where the track comes from; 7 = a file opened from outside the library, played by its content URI. */
    private int type;

    public Music() {
        // Uses zero ids, empty strings and zero sizes, so the derived content URI ends in /0.
        this(0L, 0L, 0L, "", "", "", "", 0, 0L);
    }

    public Music(long id, long artistId, long albumId, String title, String artistName, String title2, String path,
                 int duration, long size) {
        this.id = id;
        this.artistId = artistId;
        this.albumId = albumId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = title2;
        this.path = path;
        this.duration = duration;
        this.size = size;
        // For example, id 42 gives the external audio media URI with /42 appended.
        this.contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        this.lyrics = "";
        this.originalId = id;
    }

    public final void setSortIndex(int i) {
        this.sortIndex = i;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final boolean isFavorite() {
        return this.favorite;
    }

    public final void setSize(long j) {
        this.size = j;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        String title = this.title;
        // A null title reads as "unKnow", so this getter never returns null.
        return title == null ? "unKnow" : title;
    }

    public final void setContentUri(Uri uri) {
        this.contentUri = uri;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final Uri getContentUri() {
        return this.contentUri;
    }

    /**
     * Compares id, artistId, albumId, duration, size and the four strings, with null-safe string
     * checks. Type, content URI, lyrics, play count, rank and the flags are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Music)) {
            return false;
        }
        Music music = (Music) obj;
        if (this.id != music.id) {
            return false;
        }
        if (artistId != music.artistId) {
            return false;
        }
        if (albumId != music.albumId) {
            return false;
        }
        if (!Objects.equals(this.title, music.title)) {
            return false;
        }
        if (!Objects.equals(artistName, music.artistName)) {
            return false;
        }
        if (!Objects.equals(albumName, music.albumName)) {
            return false;
        }
        if (!Objects.equals(path, music.path)) {
            return false;
        }
        if (this.duration != music.duration) {
            return false;
        }
        return this.size == music.size;
    }

    public final String getArtistName() {
        String str = this.artistName;
        return str == null ? "unKnow" : str;
    }

    public final String getAlbumName() {
        String str = this.albumName;
        return str == null ? "unKnow" : str;
    }

    public final long getAlbumId() {
        return this.albumId;
    }

    public final long getArtistId() {
        return this.artistId;
    }

    /**
     * Combines exactly the fields equals compares, in the same order with multiplier 31, so equal
     * tracks hash equally. A null string adds 0.
     */
    @Override
    public int hashCode() {
        return (((((((((((((((Long.hashCode(this.id) * 31) + Long.hashCode(this.artistId)) * 31) + Long.hashCode(this.albumId)) * 31) + (this.title != null ? this.title.hashCode() : 0)) * 31) + (this.artistName != null ? this.artistName.hashCode() : 0)) * 31) + (this.albumName != null ? this.albumName.hashCode() : 0)) * 31) + (this.path != null ? this.path.hashCode() : 0)) * 31) + Integer.hashCode(this.duration)) * 31) + Long.hashCode(this.size);
    }

    @Override
    public String toString() {
        // The path is printed under the label "data".
        return "Music(id=" + this.id + ", artistId=" + this.artistId + ", albumId=" + this.albumId + ", title=" + this.title + ", artistName=" + this.artistName + ", albumName=" + this.albumName + ", data=" + this.path + ", duration=" + this.duration + ", size=" + this.size + ")";
    }

    public final void setPlayCount(int i) {
        this.playCount = i;
    }

    public final int getPlayCount() {
        return this.playCount;
    }

    public final void setRank(int i) {
        this.rank = i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void setAlbumName(String str) {
        this.albumName = str;
    }

    /**
     * @return the file path
     */
    public final String getPath() {
        String str = this.path;
        // Unlike the name getters, a null path reads as an empty string rather than "unKnow".
        return str == null ? "" : str;
    }

    /**
     * The write order must match the argument order read back in MusicCreator, followed by type and
     * content URI. Lyrics, play count and selection are not written, so they are lost across a parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeLong(this.artistId);
        parcel.writeLong(this.albumId);
        parcel.writeString(this.title);
        parcel.writeString(this.artistName);
        parcel.writeString(this.albumName);
        parcel.writeString(this.path);
        parcel.writeInt(this.duration);
        parcel.writeLong(this.size);
        parcel.writeInt(this.type);
        Uri.writeToParcel(parcel, this.contentUri);
    }

    public final long getId() {
        return this.id;
    }

    public final String getLyrics() {
        return lyrics;
    }

    public final void setLyrics(String str) {
        lyrics = str;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int i) {
        duration = i;
    }

    /**
     * @return music id
     */
    public final long getMusicId() {
        return id;
    }

    /**
     * Changes only id. contentUri and originalId keep the values derived from the constructor's
     * id.
     */
    public final void setId(long j) {
        id = j;
    }

    public final void setArtistId(long j) {
        artistId = j;
    }

    public final void setAlbumId(long j) {
        albumId = j;
    }

    /**
     * @param str set file path
     */
    public final void setPath(String str) {
        path = str;
    }

    public final void setArtistName(String str) {
        artistName = str;
    }

    /**
     * Reads in constructor order: id, artistId, albumId, title, artistName, albumName, path,
     * duration, size, then type and content URI.
     */
    public static final class MusicCreator implements Creator<Music> {
        @Override
        public Music createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the nine reads follow the write order.
            // The parcelled URI read next then replaces the one the constructor derived.
            Music music = new Music(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readLong());
            music.setType(parcel.readInt());
            music.setContentUri(Uri.CREATOR.createFromParcel(parcel));
            return music;
        }

        @Override
        public Music[] newArray(int i) {
            return new Music[i];
        }
    }
}
