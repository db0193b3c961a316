/*
 * Holds one public static integer id that any code may read or reassign.
 */
package app.theme;

public abstract class AttrIds {
    public static int themeAttr = 2130772050;
}
