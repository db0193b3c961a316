/*
 * Holds eleven view resource ids in public static fields. They are not final, so any code may
 * reassign them, and each read sees the current value.
 */
package app.resources.ids;

public abstract class ViewIds {
    public static int eighthId = 0x7f090455;
    public static int eleventhId = 0x7f0907c5;
    public static int firstId = 0x7f09009e;
    public static int fourthId = 0x7f09034c;
    public static int fifthId = 0x7f09034d;
    public static int ninthId = 0x7f090671;
    public static int sixthId = 0x7f09034e;
    public static int secondId = 0x7f09009f;
    public static int seventhId = 0x7f090454;
    public static int tenthId = 0x7f0907c4;
    public static int thirdId = 0x7f09015e;
}
