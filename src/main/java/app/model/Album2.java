/*
 * Album record holding an id, a nullable album name, a song count, a nullable artist name and an
 * artist id. Parcelling, equals, hashCode and toString all use these five fields. sortOrder can be
 * set and read, but it takes no part in any of them. getId and getName forward to the album id and
 * name accessors, and null names read as "unKnow" only through the getters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 专辑数据模型类
 * 表示一个音乐专辑的基本信息，包括专辑ID、名称、音乐数量和艺术家信息等
 */
public final class Album2 extends MediaItem implements Parcelable {

    //  专辑ID，用于唯一标识一个专辑
    private long albumId;

    //  专辑名称，可能为空
    @Nullable
    public String albumName;

    //  专辑中的音乐数量
    private int musicCount;

    //  艺术家名称，可能为空
    @Nullable
    public String artistName;

    //  艺术家ID，用于关联到具体的艺术家
    private long artistId;

    //  排序顺序
    private int sortOrder;

    //  用于从Parcel创建Album2实例的Creator对象
    @NotNull
    public static final Parcelable.Creator<Album2> CREATOR = new AlbumCreator();

    //  构造函数，用于创建一个新的专辑对象
    public Album2(long albumId, @Nullable String albumName, int musicCount, @Nullable String artistName, long artistId) {
        // sortOrder is not a parameter, so every new album starts with sortOrder 0.
        this.albumId = albumId;
        this.albumName = albumName;
        this.musicCount = musicCount;
        this.artistName = artistName;
        this.artistId = artistId;
    }

    //  默认构造函数，用于创建一个空的专辑对象
    public Album2() {
        // Both names are set to "", not null, so the getters return "" for a default album rather
        // than "unKnow".
        this(0L, "", 0, "", 0L);
    }

    //  获取专辑ID的方法
    public final long getAlbumId() {
        return this.albumId;
    }

    //  设置专辑ID的方法
    public final void setAlbumId(long value) {
        this.albumId = value;
    }

    //  获取专辑名称的方法，名称为空时返回"unKnow"
    @NotNull
    public final String getAlbumName() {
        // Only null maps to "unKnow". equals and hashCode compare the raw field, so a null name
        // and the literal "unKnow" remain different albums.
        return this.albumName == null ? "unKnow" : this.albumName;
    }

    //  设置专辑名称的方法
    public final void setAlbumName(@Nullable String value) {
        this.albumName = value;
    }

    //  获取专辑中的音乐数量的方法
    /** The album id and name under the names the player's "more" sheet reads them by. */
    public final long getId() {
        // Forwards to getAlbumId; getName below goes through getAlbumName and so keeps its
        // "unKnow" fallback.
        return getAlbumId();
    }

    public final String getName() {
        return getAlbumName();
    }

    public final int getMusicCount() {
        return this.musicCount;
    }

    //  设置专辑中的音乐数量的方法
    public final void setMusicCount(int value) {
        this.musicCount = value;
    }

    //  获取艺术家名称的方法，名称为空时返回"unKnow"
    @NotNull
    public final String getArtistName() {
        return this.artistName == null ? "unKnow" : this.artistName;
    }

    //  设置艺术家名称的方法
    public final void setArtistName(@Nullable String value) {
        this.artistName = value;
    }

    //  设置艺术家ID的方法
    public final void setArtistId(long value) {
        this.artistId = value;
    }

    //  获取排序顺序的方法
    public final int getSortOrder() {
        return this.sortOrder;
    }

    //  设置排序顺序的方法
    public final void setSortOrder(int value) {
        this.sortOrder = value;
    }

    //  重写toString方法，返回专辑的字符串表示
    @NotNull
    public String toString() {
        return "Album(id=" + this.albumId + ", name=" + this.albumName + ", musicCount=" + this.musicCount + ", artistName=" + this.artistName + ", artistId=" + this.artistId + ")";
    }

    //  重写hashCode方法，计算专辑的哈希码
    public int hashCode() {
        // Folds id, album name, count, artist name and artist id with the multiplier 31, with a
        // null name counted as 0. These are the same fields that equals checks, so equal albums
        // hash alike. sortOrder is left out.
        int idHash = Long.hashCode(this.albumId);
        int hash = idHash * 31;
        String name = this.albumName;
        int result = (hash + (name == null ? 0 : name.hashCode())) * 31 + Integer.hashCode(this.musicCount);
        hash = result * 31;
        name = this.artistName;
        result = (hash + (name == null ? 0 : name.hashCode())) * 31 + Long.hashCode(this.artistId);
        return result;
    }

    //  重写equals方法，比较两个专辑对象是否相等
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Album2)) {
            return false;
        } else {
            Album2 album = (Album2)other;
            // Checks id, album name, count, artist name and artist id in that order. Two albums
            // that differ only in sortOrder or menuPosition are equal.
            if (this.albumId != album.albumId) {
                return false;
            } else if (!Intrinsics.areEqual(this.albumName, album.albumName)) {
                return false;
            } else if (this.musicCount != album.musicCount) {
                return false;
            } else if (!Intrinsics.areEqual(this.artistName, album.artistName)) {
                return false;
            } else {
                return this.artistId == album.artistId;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    //  重写writeToParcel方法，将对象的状态写入Parcel对象
    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order (long, string, int, string, long) must match createFromParcel exactly;
        // sortOrder is not written.
        out.writeLong(this.albumId);
        out.writeString(this.albumName);
        out.writeInt(this.musicCount);
        out.writeString(this.artistName);
        out.writeLong(this.artistId);
    }

    //  AlbumCreator类实现了Parcelable.Creator接口，用于创建Album2类的实例
    public static final class AlbumCreator implements Creator {

        //  创建Album2类的实例的方法
        @NotNull
        public final Album2 createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads fields in the order they were written. The artist id is read last, inside the
            // constructor call, after the artist name.
            long id = parcel.readLong();
            String name = parcel.readString();
            int count = parcel.readInt();
            String artist = parcel.readString();
            // The rebuilt album has sortOrder 0 whatever the sent album held.
            return new Album2(id, name, count, artist, parcel.readLong());
        }

        //  创建Album2类的实例数组的方法
        @NotNull
        public final Album2[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            Album2[] albums = new Album2[size];
            return albums;
        }
    }

}
