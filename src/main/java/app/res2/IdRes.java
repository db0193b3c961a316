/*
 * Static view ids, referred to by field name elsewhere.
 */
package app.res2;

/**
 * View ID
 */
public abstract class IdRes {
    public static int ID_ONE = 2131297646;
    public static int ID_TWO = 2131297647;
}
