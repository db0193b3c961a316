package app.ids;

/**
 * 资源 ID 常量
 */
public abstract class LayoutIds {

    /**
     * Holds a raw resource ID value; code that reads it must treat it as an int resource
     * reference, not as a count or index.
     */
    public static int layoutId = 2131297572;

}
