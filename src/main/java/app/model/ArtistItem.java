/*
 * Artist record holding an id, a nullable name, a song count and an album count. The same four
 * fields drive equals, hashCode, toString and parcelling, and they are written and read in one
 * fixed order. getId and getName forward to the artist accessors, so callers that use those names
 * still get the "unKnow" fallback for a null name. menuPosition from MediaItem is not parcelled
 * and not compared.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 艺术家模型类
 * 表示一个艺术家的基本信息，包括艺术家ID、名称、音乐数量和专辑数量等
 */
public final class ArtistItem extends MediaItem implements Parcelable {

    // 艺术家ID，用于唯一标识一个艺术家
    private long artistId;

    // 艺术家名称，可能为空
    @Nullable
    public String artistName;

    // 音乐数量，表示该艺术家的音乐作品数量
    private int musicCount;

    // 专辑数量，表示该艺术家的专辑数量
    private int albumCount;

    // 静态Creator对象，用于创建Artist实例
    @NotNull
    public static final Parcelable.Creator<ArtistItem> CREATOR = new ArtistCreator();

    /**
     * 构造函数，用于创建一个新的Artist实例
     *
     * @param artistId    艺术家ID
     * @param artistName  艺术家名称
     * @param musicCount  音乐数量
     * @param albumCount  专辑数量
     */
    public ArtistItem(long artistId, @Nullable String artistName, int musicCount, int albumCount) {
        // Counts are stored as given, with no check against negative values.
        this.artistId = artistId;
        this.artistName = artistName;
        this.musicCount = musicCount;
        this.albumCount = albumCount;
    }

    /**
     * 获取艺术家的专辑数量
     *
     * @return 专辑数量
     */
    public final int getAlbumCount() {
        return this.albumCount;
    }

    /**
     * 获取艺术家ID
     *
     * @return 艺术家ID
     */
    public final long getArtistId() {
        return this.artistId;
    }

    /**
     * 获取艺术家的音乐数量
     *
     * @return 音乐数量
     */
    public final int getMusicCount() {
        return this.musicCount;
    }

    /**
     * 获取艺术家的名称，如果名称为空，则返回"unKnow"
     *
     * @return 艺术家名称
     */
    @NotNull
    public final String getArtistName() {
        // Only null maps to "unKnow"; an empty string is returned unchanged, and equals and
        // hashCode use the raw field.
        return this.artistName == null ? "unKnow" : this.artistName;
    }

    /** The artist id under the name the library screens read it by. */
    public final long getId() {
        // Forwards to getArtistId.
        return getArtistId();
    }

    /** The artist name under the name the library screens read it by. */
    @NotNull
    public final String getName() {
        // Forwards to getArtistName, so the null fallback applies here too.
        return getArtistName();
    }

    /**
     * 设置艺术家的专辑数量
     *
     * @param value 专辑数量
     */
    public final void setAlbumCount(int value) {
        this.albumCount = value;
    }

    /**
     * 设置艺术家ID
     *
     * @param value 艺术家ID
     */
    public final void setArtistId(long value) {
        this.artistId = value;
    }

    /**
     * 设置艺术家的音乐数量
     *
     * @param value 音乐数量
     */
    public final void setMusicCount(int value) {
        this.musicCount = value;
    }

    /**
     * 设置艺术家的名称
     *
     * @param value 艺术家名称
     */
    public final void setArtistName(@Nullable String value) {
        // Accepts null, which later reads back as "unKnow" through the getters.
        this.artistName = value;
    }

    @NotNull
    public String toString() {
        return "Artist(id=" + this.artistId + ", name=" + this.artistName + ", musicCount=" + this.musicCount + ", albumCount=" + this.albumCount + ")";
    }

    public int hashCode() {
        int idHash = Long.hashCode(this.artistId);
        // Folds id, name (0 when null) and music count with the multiplier 31. The album count is
        // added last, so equal artists always hash alike.
        int result = (idHash * 31 + (this.artistName == null ? 0 : this.artistName.hashCode())) * 31;
        result += Integer.hashCode(this.musicCount);
        return result * 31 + Integer.hashCode(this.albumCount);
    }

    /**
     * 判断两个Artist对象是否相等
     *
     * @param other 要比较的对象
     * @return 如果两个对象相等，则返回true，否则返回false
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ArtistItem)) {
            return false;
        } else {
            ArtistItem artist = (ArtistItem)other;
            // Checks id, name, music count and album count in that order; any mismatch returns
            // false.
            if (this.artistId != artist.artistId) {
                return false;
            } else if (!Intrinsics.areEqual(this.artistName, artist.artistName)) {
                return false;
            } else if (this.musicCount != artist.musicCount) {
                return false;
            } else {
                return this.albumCount == artist.albumCount;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order (long, string, int, int) must match the reads in createFromParcel.
        out.writeLong(this.artistId);
        out.writeString(this.artistName);
        out.writeInt(this.musicCount);
        out.writeInt(this.albumCount);
    }

    /**
     * Creator对象，用于创建Artist实例
     */
    public static final class ArtistCreator implements Creator {

        /**
         * 创建Artist实例
         *
         * @param parcel 包含Artist数据的Parcel对象
         * @return Artist实例
         */
        @NotNull
        public final ArtistItem createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            long id = parcel.readLong();
            String name = parcel.readString();
            // Java evaluates arguments from left to right, so the first readInt fills musicCount
            // and the second fills albumCount, matching the write order. Swapping the two calls
            // would swap the counts.
            return new ArtistItem(id, name, parcel.readInt(), parcel.readInt());
        }

        /**
         * 创建指定大小的Artist数组
         *
         * @param size 数组大小
         * @return Artist数组
         */
        @NotNull
        public final ArtistItem[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            ArtistItem[] artists = new ArtistItem[size];
            return artists;
        }
    }

    // 默认构造函数
    public ArtistItem() {
        // The name is "", not null, so getArtistName returns "" for a default artist.
        this(0L, "", 0, 0);
    }

}
