/*
 * Static layout resource id, referred to by field name elsewhere.
 */
package app.res2;

/**
 * 布局 ID
 */
public abstract class LayoutRes {
    public static int LAYOUT_ONE = 2131493256;
}
