package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 艺术作品URL数据类
 * 用于表示艺术作品的URL信息，包括艺术作品ID和URL
 */
public final class ArtworkUrl {
    private long artworkId; // 艺术作品ID
    @NotNull
    private String url; // URL

    /**
     * 构造函数
     *
     * @param artworkId 艺术作品ID
     * @param url URL
     */
    public ArtworkUrl(long artworkId, @NotNull String url) {
        // url is checked once here and has no setter, so getUrl never returns null.
        Intrinsics.checkNotNullParameter(url, "url");
        this.artworkId = artworkId;
        this.url = url;
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @NotNull
    public final String getUrl() {
        return url;
    }
}
