/*
 * Integer IDs of array resources; StringAdapter loads its row texts from camera_flash_modes.
 */
package app.resources2;

public abstract class ArrayRes {
    public static int bool = 2130903072;
    public static int camera_flash_modes = 2130903073;
    public static int map = 2130903074;
}
