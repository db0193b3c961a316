/*
 * Library folder entry with an id, a nullable name, a path, a song count, and two flags: hidden
 * and selected. Parcelling writes and reads the four data fields in one fixed order. Neither flag
 * is parcelled or included in equals and hashCode. getName, setName, getCount and setCount are
 * aliases that forward to the folder-name and music-count accessors.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 文件夹类，表示音乐库中的一个文件夹
 * 继承自MediaItem抽象类，实现Parcelable接口以支持在Android中的序列化和反序列化
 */
public final class Album extends MediaItem implements Parcelable {

    // 文件夹的唯一标识符
    private long folderId;

    // 文件夹的名称，可能为空
    @Nullable
    public String folderName;

    // 文件夹的路径
    @NotNull
    private String path;

    // 该文件夹中音乐文件的数量
    private int musicCount;

    // 用于标识该文件夹是否隐藏
    private boolean hidden;

    // 静态的FolderCreator对象，用于创建Folder对象
    @NotNull
    public static final Parcelable.Creator<Album> CREATOR = new Album.FolderCreator();

    /**
     * 构造函数，用于创建一个新的Folder对象
     *
     * @param folderId     文件夹的唯一标识符
     * @param folderName   文件夹名称
     * @param path         文件夹路径
     * @param musicCount   音乐数量
     */
    public Album(long folderId, @Nullable String folderName, @NotNull String path, int musicCount) {
        // Only path is null-checked; folderName may be null and is stored as is.
        Intrinsics.checkNotNullParameter(path, "path");
        this.folderId = folderId;
        this.folderName = folderName;
        this.path = path;
        this.musicCount = musicCount;
    }

    // 获取器

    public final int getMusicCount() {
        return this.musicCount;
    }

    @NotNull
    public final String getFolderName() {
        // A null name reads as "unKnow", but an empty name is returned unchanged. toString, equals
        // and hashCode use the raw field, so a null name and the literal "unKnow" still differ
        // there.
        return this.folderName == null ? "unKnow" : this.folderName;
    }

    @NotNull
    public final String getPath() {
        return this.path;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    // 设置

    public final void setMusicCount(int value) {
        this.musicCount = value;
    }

    public final void setFolderName(@Nullable String value) {
        this.folderName = value;
    }

    public final void setPath(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.path = value;
    }

    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    // The folder's name and song count under the names the library screens use.

    @NotNull
    public final String getName() {
        // Forwards to getFolderName, so the same "unKnow" fallback applies.
        return getFolderName();
    }

    public final void setName(@Nullable String value) {
        setFolderName(value);
    }

    public final int getCount() {
        return getMusicCount();
    }

    /**
     * Forwards to setMusicCount, so it changes the same field that equals, hashCode and the parcel
     * use.
     */
    public final void setCount(int value) {
        setMusicCount(value);
    }

    /** Ticked in a multi-select list; kept in memory only, not parcelled. */
    public boolean selected;

    public final void setSelected(boolean value) {
        this.selected = value;
    }

    // 重写方法

    @NotNull
    public String toString() {
        return "Folder(id=" + this.folderId + ", name=" + this.folderName + ", path=" + this.path + ", musicCount=" + this.musicCount + ")";
    }

    /**
     * Covers the same four fields as equals, so equal folders hash alike. Because hidden and
     * selected are left out, toggling them does not move an object within a hash set.
     */
    public int hashCode() {
        int result = Long.hashCode(folderId);
        result = result * 31 + (folderName == null ? 0 : folderName.hashCode());
        result = result * 31 + path.hashCode();
        result = result * 31 + Integer.hashCode(musicCount);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Album)) {
            return false;
        }
        Album album = (Album) other;
        if (folderId != album.folderId) {
            return false;
        }
        if (!Intrinsics.areEqual(folderName, album.folderName)) {
            return false;
        }
        if (!Intrinsics.areEqual(path, album.path)) {
            return false;
        }
        return musicCount == album.musicCount;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order (long, string, string, int) must match the read order in createFromParcel;
     * reordering either side alone would shift every later field.
     */
    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeLong(folderId);
        out.writeString(folderName);
        out.writeString(path);
        out.writeInt(musicCount);
    }

    public Album() {
        // Gives id 0 and an empty name and path. Because the name is "", not null, getFolderName
        // returns "" rather than "unKnow".
        this(0L, "", "", 0);
    }

    /**
     * 内部静态类，用于创建Folder对象
     */
    public static final class FolderCreator implements Creator {
        @NotNull
        public Album createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the same order as writeToParcel. The rebuilt folder has hidden, selected
            // and menuPosition all back at their defaults, since none are parcelled.
            long id = parcel.readLong();
            String name = parcel.readString();
            String folderPath = parcel.readString();
            int count = parcel.readInt();
            return new Album(id, name, folderPath, count);
        }

        @NotNull
        public Album[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            Album[] folders = new Album[size];

            return folders;
        }
    }
}
