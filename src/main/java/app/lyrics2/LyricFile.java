/*
 * Mutable holder for one lyric file. Title and path are fixed at construction. Lyric text, line
 * count and timestamp are filled in later through setters, and until then they hold "", 0 and 0.
 */
package app.lyrics2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 歌词文件类
 * 表示一个歌词文件，包含标题、路径、行数、时间戳和歌词文本内容等信息
 */
public final class LyricFile {

    // 歌词文件的标题
    @NotNull
    private String title;

    // 歌词文件的路径
    @NotNull
    private String path;

    // 歌词文件的行数
    private int lineCount;

    // 歌词文件的时间戳
    private long timestamp;

    // 歌词文本内容
    @NotNull
    private String lyricText;

    // 初始化标题和路径的构造函数
    public LyricFile(@NotNull String title, @NotNull String path) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(path, "path");
        this.title = title;
        this.path = path;
        // The text starts as "" rather than null, so getLyricText never returns null even before
        // setLyricText runs.
        this.lyricText = "";
    }

    // 获取标题
    @NotNull
    public final String getTitle() {
        return this.title;
    }

    // 获取路径
    @NotNull
    public final String getPath() {
        return this.path;
    }

    // 获取行数
    public final int getLineCount() {
        return this.lineCount;
    }

    // 获取时间戳
    public final long getTimestamp() {
        return this.timestamp;
    }

    // 获取歌词文本
    @NotNull
    public final String getLyricText() {
        return this.lyricText;
    }

    // 设置歌词文本
    public final void setLyricText(@NotNull String lyricText) {
        // A null argument throws here and leaves the previous text in place.
        Intrinsics.checkNotNullParameter(lyricText, "<set-?>");
        this.lyricText = lyricText;
    }

    // 设置时间戳
    public final void setTimestamp(long timestamp) {
        // Stored as given, with no range check; a negative value is accepted.
        this.timestamp = timestamp;
    }

    // 设置行数
    public final void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }
}
