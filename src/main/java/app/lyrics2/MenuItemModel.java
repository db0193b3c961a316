package app.lyrics2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 菜单项模型类
 * 表示一个有图标和点击事件的菜单项
 */
public final class MenuItemModel {

    // 静态工厂实例，用于创建菜单项
    @NotNull
    public static final MenuItemModel.MenuItemFactory factory = new MenuItemModel.MenuItemFactory((DefaultConstructorMarker)null);

    // 点击事件回调函数
    @NotNull
    private final Function0 onClick;

    // 图标资源ID
    private final int iconRes;

    // 文本资源ID
    private final int textRes;

    /**
     * Icon and text ids are stored unchecked, so zero is accepted. Only a null onClick is
     * rejected.
     */
    public MenuItemModel(int iconRes, int textRes, @NotNull Function0 onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.onClick = onClick;
    }

    /**
     * 获取图标资源ID
     *
     * @return 图标资源ID
     */
    public final int getIconRes() {
        return this.iconRes;
    }

    /**
     * 获取文本资源ID
     *
     * @return 文本资源ID
     */
    public final int getTextRes() {
        return this.textRes;
    }

    /**
     * 获取点击事件回调函数
     *
     * @return 点击事件回调函数
     */
    @NotNull
    public final Function0 getOnClick() {
        // Returns the stored callback itself, with no wrapper added around it.
        return this.onClick;
    }

    /**
     * 菜单项工厂类
     * 提供创建菜单项的方法
     */
    public static final class MenuItemFactory {

        /**
         * 创建菜单项
         *
         * @param iconRes 图标资源ID
         * @param textRes 文本资源ID
         * @param onClick 点击事件回调
         * @return 菜单项
         */
        @NotNull
        public final MenuItemModel createPrimary(int iconRes, int textRes, @NotNull Function0 onClick) {
            // All four factory methods build an identical MenuItemModel, so the method chosen does
            // not change any stored value.
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            return new MenuItemModel(iconRes, textRes, onClick);
        }

        /**
         * 创建菜单项
         *
         * @param iconRes 图标资源ID
         * @param textRes 文本资源ID
         * @param onClick 点击事件回调
         * @return 菜单项
         */
        @NotNull
        public final MenuItemModel createSecondary(int iconRes, int textRes, @NotNull Function0 onClick) {
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            return new MenuItemModel(iconRes, textRes, onClick);
        }

        /**
         * 创建菜单项
         *
         * @param iconRes 图标资源ID
         * @param textRes 文本资源ID
         * @param onClick 点击事件回调
         * @return 菜单项
         */
        @NotNull
        public final MenuItemModel createDanger(int iconRes, int textRes, @NotNull Function0 onClick) {
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            return new MenuItemModel(iconRes, textRes, onClick);
        }

        /**
         * 创建菜单项
         *
         * @param iconRes 图标资源ID
         * @param textRes 文本资源ID
         * @param onClick 点击事件回调
         * @return 菜单项
         */
        @NotNull
        public final MenuItemModel createAccent(int iconRes, int textRes, @NotNull Function0 onClick) {
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            return new MenuItemModel(iconRes, textRes, onClick);
        }

        private MenuItemFactory() {
        }

        /**
         * The marker is ignored, and the static factory field passes null for it.
         */
        public MenuItemFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
