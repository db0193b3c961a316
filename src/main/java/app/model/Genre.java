package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 表示音乐流派的数据类
 * 实现Parcelable接口
 */
public final class Genre extends MediaItem implements Parcelable {

    // 音乐流派的ID
    private long genreId;

    // 音乐流派的名称，可能为空
    @Nullable
    public String genreName;

    // 该流派下的音乐数量
    private int musicCount;

    // 静态的Creator对象，用于从Parcel中创建Genre实例
    @NotNull
    public static final Parcelable.Creator<Genre> CREATOR = new GenreCreator();

    /**
     * Genre构造函数
     * @param genreId 音乐流派的ID
     * @param genreName 音乐流派的名称
     * @param musicCount 该流派下的音乐数量
     */
    public Genre(long genreId, @Nullable String genreName, int musicCount) {
        // The name may be null. Only getGenreName substitutes "unKnow", while equals, hashCode and
        // the parcel keep the raw value.
        this.genreId = genreId;
        this.genreName = genreName;
        this.musicCount = musicCount;
    }

    /**
     * 获取音乐流派的ID
     * @return 音乐流派的ID
     */
    public final long getGenreId() {
        return this.genreId;
    }

    /**
     * 获取音乐流派下的音乐数量
     * @return 音乐数量
     */
    public final int getMusicCount() {
        return this.musicCount;
    }

    /**
     * 获取音乐流派的名称
     * @return 音乐流派的名称，如果名称为空则返回“unKnow”
     */
    @NotNull
    public final String getGenreName() {
        return this.genreName == null ? "unKnow" : this.genreName;
    }

    /** The genre id under the name the library screens read it by. */
    public final long getId() {
        return getGenreId();
    }

    /** The genre name under the name the library screens read it by. */
    @NotNull
    public final String getName() {
        return getGenreName();
    }

    /** The genre's number of songs under the name the library screens read it by. */
    public final int getCount() {
        return getMusicCount();
    }

    /**
     * 设置音乐流派的ID
     * @param value 音乐流派的ID
     */
    public final void setGenreId(long value) {
        this.genreId = value;
    }

    /**
     * 设置音乐流派下的音乐数量
     * @param value 音乐数量
     */
    public final void setMusicCount(int value) {
        this.musicCount = value;
    }

    /**
     * 返回Genre对象的字符串表示
     * @return Genre对象的字符串表示
     */
    @NotNull
    public String toString() {
        return "Genres(id=" + this.genreId + ", name=" + this.genreName + ", musicCount=" + this.musicCount + ")";
    }

    /**
     * 计算Genre对象的哈希码
     * @return Genre对象的哈希码
     */
    public int hashCode() {
        int idHash = Long.hashCode(this.genreId);
        // Example: id 5, null name and musicCount 7 give (5 * 31 + 0) * 31 + 7 = 4812.
        int result = (idHash * 31 + (this.genreName == null ? 0 : this.genreName.hashCode())) * 31;
        return result + Integer.hashCode(this.musicCount);
    }

    /**
     * 比较两个Genre对象是否相等
     * @param other 另一个Genre对象
     * @return 如果两个Genre对象相等则返回true，否则返回false
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Genre)) {
            return false;
        } else {
            Genre genre = (Genre)other;
            if (this.genreId != genre.genreId) {
                return false;
            } else if (!Intrinsics.areEqual(this.genreName, genre.genreName)) {
                return false;
            } else {
                return this.musicCount == genre.musicCount;
            }
        }
    }

    /**
     * 描述Parcelable对象的内容
     * @return 描述Parcelable对象内容的标志
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 将Genre对象写入Parcel对象
     * @param out Parcel对象
     * @param flags 写操作的标志
     */
public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The order long, string, int must match createFromParcel. menuPosition is not written.
        out.writeLong(this.genreId);
        out.writeString(this.genreName);
        out.writeInt(this.musicCount);
    }

    /**
     * Genre对象的默认构造函数
     */
    public Genre() {
        // The default name is "", so getGenreName returns "" rather than "unKnow".
        this(0L, "", 0);
    }

    /**
     * GenreCreator内部类，用于从Parcel中创建Genre实例
     */
    public static final class GenreCreator implements Creator {
        /**
         * 从Parcel中创建Genre实例
         * @param parcel Parcel对象
         * @return 创建的Genre对象
         */
        @NotNull
        public Genre createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            long id = parcel.readLong();
            String name = parcel.readString();
            // The name is read before the int, matching the write order. Reordering these reads
            // misaligns every later field.
            return new Genre(id, name, parcel.readInt());
        }

        /**
         * 创建指定大小的Genre数组
         * @param size 数组的大小
         * @return 创建的Genre数组
         */
        @NotNull
        public Genre[] newArray(int size) {
            Genre[] genres = new Genre[size];

            return genres;
        }
    }
}
