/*
 * Mutable holder for one lyric file. Title and path are fixed at construction, while lyric text,
 * line count and timestamp are set afterwards. Until they are set, these hold "", 0 and 0.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 歌词条目数据类
 * 用于表示一个歌词文件的基本信息，包括标题、路径、行数、时间戳以及歌词文本内容
 */
public final class LyricEntry {

    // 歌词条目的标题
    @NotNull
    private String title;

    // 歌词文件的路径
    @NotNull
    private String path;

    // 歌词文件的总行数
    private int lineCount;

    // 歌词文件的时间戳
    private long timestamp;

    // 歌词的文本内容
    @NotNull
    private String lyricText;

    // 初始化标题和路径的构造函数
    public LyricEntry(@NotNull String title, @NotNull String path) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(path, "path");
        this.title = title;
        this.path = path;
        // The text starts as "" so getLyricText never returns null, even before setLyricText is
        // called.
        this.lyricText = "";
    }

    // 获取器

    // 获取歌词条目的标题
    @NotNull
    public final String getTitle() {
        return this.title;
    }

    // 获取歌词文件的路径
    @NotNull
    public final String getPath() {
        return this.path;
    }

    // 获取歌词文件的总行数
    public final int getLineCount() {
        return this.lineCount;
    }

    // 获取歌词文件的时间戳
    public final long getTimestamp() {
        return this.timestamp;
    }

    // 获取歌词的文本内容
    @NotNull
    public final String getLyricText() {
        return this.lyricText;
    }

    // 设置器

    // 设置歌词的文本内容
    public final void setLyricText(@NotNull String value) {
        // A null value throws here and leaves the old text untouched.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.lyricText = value;
    }

    // 设置歌词文件的时间戳
    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    // 设置歌词文件的总行数
    public final void setLineCount(int value) {
        // Stored as given, with no range check; a negative value is accepted.
        this.lineCount = value;
    }
}
