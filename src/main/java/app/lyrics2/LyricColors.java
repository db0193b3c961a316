/*
 * Holds six colour values as longs for lyric display and builds them through the static factory in
 * one of three ways. fromColors passes raw values through u0_2.d. fromContext resolves colour
 * resource ids with ContextCompat.getColor, then passes them through u0_2.b. colors runs inside a
 * Compose composition, where bits of $default swap single parameters for built-in fallbacks.
 * Instances cannot change once built; the two boolean checks compare u0_2.j of the primary or
 * secondary value against 0.5.
 */
package app.lyrics2;

import C0.s0_2;
import C0.u0_2;

import app.lyric.ColorRes;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 歌词颜色数据类，用于管理歌词显示的颜色配置
 * 包含主色、辅色、第三色、表面色、表面上的颜色和轮廓色等信息
 */
public final class LyricColors {

    // 主色调颜色
    private final long primaryColor;

    // 辅助色调颜色
    private final long secondaryColor;

    // 第三色调颜色
    private final long tertiaryColor;

    // 背景表面颜色
    private final long surfaceColor;

    // 表面上文字的颜色
    private final long onSurfaceColor;

    // 轮廓颜色
    private final long outlineColor;

    // 创建一个用于创建LyricColors实例的工厂类
    @NotNull
    public static final LyricColors.LyricColorsFactory factory = new LyricColors.LyricColorsFactory((DefaultConstructorMarker)null);

    /**
     * 从颜色值创建的私有构造函数
     */
    private LyricColors(long primaryColor, long secondaryColor, long tertiaryColor, long surfaceColor, long onSurfaceColor, long outlineColor) {
        // Values are stored exactly as given; any conversion has already been done by the factory
        // method that calls this.
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
        this.surfaceColor = surfaceColor;
        this.onSurfaceColor = onSurfaceColor;
        this.outlineColor = outlineColor;
    }

    // 带构造标记的公共构造函数，供工厂类使用
    public LyricColors(long primaryColor, long secondaryColor, long tertiaryColor, long surfaceColor, long onSurfaceColor, long outlineColor, DefaultConstructorMarker marker) {
        // Lets the nested factory reach the private constructor; the marker argument is ignored,
        // and every caller here passes null.
        this(primaryColor, secondaryColor, tertiaryColor, surfaceColor, onSurfaceColor, outlineColor);
    }

    /**
     * 获取主色调颜色
     *
     * @return 主色调颜色值
     */
    public final long getPrimaryColor() {
        return this.primaryColor;
    }

    /**
     * 获取辅助色调颜色
     *
     * @return 辅助色调颜色值
     */
    public final long getSecondaryColor() {
        return this.secondaryColor;
    }

    /**
     * 获取第三色调颜色
     *
     * @return 第三色调颜色值
     */
    public final long getTertiaryColor() {
        return this.tertiaryColor;
    }

    /**
     * 获取背景表面颜色
     *
     * @return 背景表面颜色值
     */
    public final long getSurfaceColor() {
        return this.surfaceColor;
    }

    /**
     * 获取表面上文字的颜色
     *
     * @return 表面上文字的颜色值
     */
    public final long getOnSurfaceColor() {
        return this.onSurfaceColor;
    }

    /**
     * 获取轮廓颜色
     *
     * @return 轮廓颜色值
     */
    public final long getOutlineColor() {
        return this.outlineColor;
    }

    /**
     * 根据主色调的亮度进行判断
     *
     * @return 如果主色调的亮度值大于0.5则返回true，否则返回false
     */
    public final boolean isPrimaryDark() {
        // Strictly greater than: a u0_2.j result of exactly 0.5 gives false.
        return u0_2.j(this.primaryColor) > 0.5F;
    }

    /**
     * 根据辅助色调的亮度进行判断
     *
     * @return 如果辅助色调的亮度值大于0.5则返回true，否则返回false
     */
    public final boolean isSecondaryDark() {
        // Same 0.5 cut-off as isPrimaryDark, applied to the secondary value.
        return u0_2.j(this.secondaryColor) > 0.5F;
    }

    /**
     * 歌词颜色工厂类，用于创建LyricColors实例
     */
    public static final class LyricColorsFactory {

        /**
         * 从颜色值创建 LyricColors实例
         *
         * @param primaryColor 主色调颜色
         * @param secondaryColor 辅助色调颜色
         * @param tertiaryColor 第三色调颜色
         * @param surfaceColor 背景表面颜色
         * @param onSurfaceColor 表面上文字的颜色
         * @param outlineColor 轮廓颜色
         * @return 返回新创建的LyricColors实例
         */
        @NotNull
        public final LyricColors fromColors(long primaryColor, long secondaryColor, long tertiaryColor, long surfaceColor, long onSurfaceColor, long outlineColor) {
            // Each of the six arguments goes through u0_2.d before storage, in the same order as
            // the constructor's parameters.
            return new LyricColors(u0_2.d(primaryColor), u0_2.d(secondaryColor), u0_2.d(tertiaryColor), u0_2.d(surfaceColor), u0_2.d(onSurfaceColor), u0_2.d(outlineColor), (DefaultConstructorMarker)null);
        }

        /**
         * 从Android资源ID创建 LyricColors实例
         *
         * @param context Android上下文
         * @param primaryRes 主色调颜色资源ID
         * @param secondaryRes 辅助色调颜色资源ID
         * @param tertiaryRes 第三色调颜色资源ID
         * @param surfaceRes 背景表面颜色资源ID
         * @param onSurfaceRes 表面上文字的颜色资源ID
         * @param outlineRes 轮廓颜色资源ID
         * @return 返回新创建的LyricColors实例
         */
        @NotNull
        public final LyricColors fromContext(@NotNull Context context, int primaryRes, int secondaryRes, int tertiaryRes, int surfaceRes, int onSurfaceRes, int outlineRes) {
            // A null context throws here, before any resource lookup runs.
            Intrinsics.checkNotNullParameter(context, "context");
            // Each id is resolved against this context when the call runs, so the context passed
            // in decides the int that is read. Each int is then converted with u0_2.b.
            return new LyricColors(u0_2.b(ContextCompat.getColor(context, primaryRes)), u0_2.b(ContextCompat.getColor(context, secondaryRes)), u0_2.b(ContextCompat.getColor(context, tertiaryRes)), u0_2.b(ContextCompat.getColor(context, surfaceRes)), u0_2.b(ContextCompat.getColor(context, onSurfaceRes)), u0_2.b(ContextCompat.getColor(context, outlineRes)), (DefaultConstructorMarker)null);
        }

        /**
         * 获取颜色配置，支持部分自定义颜色
         *
         * @param primary 主色调
         * @param secondary 辅助色调
         * @param tertiary 第三色调
         * @param surface 表面色
         * @param onSurface 表面上文字颜色
         * @param outline 轮廓颜色，默认取自颜色资源
         * @param $composer Compose 的 Composer 实例
         * @param $changed 变更检测标记
         * @param $default 默认值标记，对应位被置位时使用默认颜色
         * @return 返回配置好的LyricColors实例
         */
        @Composable
        @NotNull
        public final LyricColors colors(long primary, long secondary, long tertiary, long surface, long onSurface, long outline, @Nullable Composer $composer, int $changed, int $default) {
            // Each bit of $default stands for one parameter: 1 primary, 2 secondary, 4 tertiary, 8
            // surface, 16 onSurface, 32 outline. A set bit discards the passed value. For example,
            // $default = 5 (binary 101) replaces primary and tertiary with fallbacks and keeps the
            // other four arguments.
            primary = (($default & 1) != 0) ? u0_2.d(4279966491L) : primary;
            secondary = (($default & 2) != 0) ? u0_2.d(4281940281L) : secondary;
            tertiary = (($default & 4) != 0) ? s0_2.b.h() : tertiary;
            surface = (($default & 8) != 0) ? s0_2.b.a() : surface;
            // The onSurface fallback starts from the same s0_2.b.h() value as the tertiary
            // fallback and runs it through s0_2.m with 0.5F and mask 14.
            onSurface = (($default & 16) != 0) ? s0_2.m(s0_2.b.h(), 0.5F, 0.0F, 0.0F, 0.0F, 14, (Object)null) : onSurface;
            // This is the only fallback that reads a resource. It goes through the given
            // $composer, so this branch depends on being called inside a composition.
            outline = (($default & 32) != 0) ? ColorResources_androidKt.colorResource(ColorRes.outline, $composer, 0) : outline;
            // Start and end events bracket only the construction, and each is written only while
            // tracing is on. Both checks must stay paired so no start is left open.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2139420947, $changed, -1, "com.fenvaro.baselyric.entity.LyricsColors.Companion.colors (LyricsColors.kt:36)");
            }

            LyricColors result = new LyricColors(primary, secondary, tertiary, surface, onSurface, outline, (DefaultConstructorMarker)null);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            // A new instance is built on every call; nothing here is kept across recompositions.
            return result;
        }

        /**
         * 私有构造函数
         */
        private LyricColorsFactory() {
        }

        // 带构造标记的构造函数，由 Kotlin 生成
        public LyricColorsFactory(DefaultConstructorMarker marker) {
            // The static factory field is built through this constructor, which forwards to the
            // private one.
            this();
        }
    }
}
