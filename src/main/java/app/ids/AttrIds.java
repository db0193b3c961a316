package app.ids;

/**
 * 属性 ID 数组及其下标
 */
public abstract class AttrIds {

    // 主题属性索引
    public static int themeIndex;

    // 样式属性索引
    public static int styleIndex;

    // 布局属性索引
    public static int layoutIndex;

    // 主题属性数组
    public static int[] themeAttrs = {16842755};

    // 样式属性数组
    public static int[] styleAttrs = {16842755};

    // 布局属性数组
    public static int[] layoutAttrs = {2130968984};

}
