/*
 * Immutable record of one track's title and artist before and after an edit, keyed by trackId.
 * equals and hashCode cover all five fields, so two edits of the same track with different texts
 * are unequal. isChanged compares the new values with the old ones, and isEmpty checks whether
 * both new values are empty strings.
 */
package app.lyrics2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 歌词编辑信息模型类
 * 用于管理歌词编辑过程中的音乐信息，包括新旧标题和艺术家信息
 */
public final class LyricEdit {

    // 音乐ID，用于标识特定的音乐文件
    private final long trackId;

    // 新的音乐标题
    @NotNull
    private final String newTitle;

    // 新的艺术家名称
    @NotNull
    private final String newArtist;

    // 原始的音乐标题
    @NotNull
    private final String oldTitle;

    // 原始的艺术家名称
    @NotNull
    private final String oldArtist;

    /**
     * 构造函数
     *
     * @param trackId 音乐ID
     * @param newTitle 新标题
     * @param newArtist 新艺术家
     * @param oldTitle 原始标题
     * @param oldArtist 原始艺术家
     */
    public LyricEdit(long trackId, @NotNull String newTitle, @NotNull String newArtist, @NotNull String oldTitle, @NotNull String oldArtist) {
        // All four strings are checked before any field is assigned, so a null argument throws and
        // no partly filled object is built.
        Intrinsics.checkNotNullParameter(newTitle, "newTitle");
        Intrinsics.checkNotNullParameter(newArtist, "newArtist");
        Intrinsics.checkNotNullParameter(oldTitle, "oldTitle");
        Intrinsics.checkNotNullParameter(oldArtist, "oldArtist");
        this.trackId = trackId;
        this.newTitle = newTitle;
        this.newArtist = newArtist;
        this.oldTitle = oldTitle;
        this.oldArtist = oldArtist;
    }

    /**
     * 获取音乐ID
     *
     * @return 音乐ID
     */
    public final long getTrackId() {
        return this.trackId;
    }

    /**
     * 获取新标题
     *
     * @return 新标题
     */
    @NotNull
    public final String getNewTitle() {
        return this.newTitle;
    }

    /**
     * 获取新艺术家
     *
     * @return 新艺术家
     */
    @NotNull
    public final String getNewArtist() {
        return this.newArtist;
    }

    /**
     * 获取原始标题
     *
     * @return 原始标题
     */
    @NotNull
    public final String getOldTitle() {
        return this.oldTitle;
    }

    /**
     * 获取原始艺术家
     *
     * @return 原始艺术家
     */
    @NotNull
    public final String getOldArtist() {
        return this.oldArtist;
    }

    /**
     * 判断两个LyricMusicInfo对象是否相等
     *
     * @param other 另一个对象
     * @return 如果两个对象表示相同的歌词编辑信息则返回true，否则返回false
     */
    public boolean equals(@Nullable Object other) {
        // Fields are compared in the order id, newTitle, newArtist, oldTitle, oldArtist, and the
        // first mismatch returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof LyricEdit)) {
            return false;
        } else {
            LyricEdit edit = (LyricEdit)other;
            if (this.trackId != edit.trackId) {
                return false;
            } else if (!Intrinsics.areEqual(this.newTitle, edit.newTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.newArtist, edit.newArtist)) {
                return false;
            } else if (!Intrinsics.areEqual(this.oldTitle, edit.oldTitle)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.oldArtist, edit.oldArtist);
            }
        }
    }

    /**
     * 检查标题或艺术家信息是否已更改
     *
     * @return 如果标题或艺术家信息有更改则返回true，否则返回false
     */
    public final boolean isChanged() {
        // True if either pair differs; the comparison is exact and case-sensitive. For example,
        // title "A" to "A" with artist "X" to "Y" gives true, while title "a" to "A" also counts
        // as a change.
        return !Intrinsics.areEqual(this.newTitle, this.oldTitle) || !Intrinsics.areEqual(this.newArtist, this.oldArtist);
    }

    /**
     * 检查新标题和新艺术家信息是否为空
     *
     * @return 如果新标题和新艺术家都为空字符串则返回true，否则返回false
     */
    public final boolean isEmpty() {
        // Both new values must have length 0. Text is not trimmed, so a title of " " has length 1
        // and makes this false.
        return this.newTitle.length() == 0 && this.newArtist.length() == 0;
    }

    /**
     * 计算对象的哈希码
     *
     * @return 对象的哈希码
     */
    public int hashCode() {
        // Folds the same five fields as equals with the multiplier 31, so equal edits always hash
        // alike. int overflow during the fold wraps silently.
        int idHash = Long.hashCode(this.trackId);
        int result = (idHash * 31 + this.newTitle.hashCode()) * 31 + this.newArtist.hashCode();
        result = result * 31 + this.oldTitle.hashCode();
        return result * 31 + this.oldArtist.hashCode();
    }

    /**
     * 返回对象的字符串表示形式
     *
     * @return 对象的字符串表示
     */
    @NotNull
    public String toString() {
        // The output is labelled LyricMusicInfo with an id= key, not with the class or field name.
        return "LyricMusicInfo(id=" + this.trackId + ", newTitle=" + this.newTitle + ", newArtist=" + this.newArtist + ", oldTitle=" + this.oldTitle + ", oldArtist=" + this.oldArtist + ")";
    }
}
