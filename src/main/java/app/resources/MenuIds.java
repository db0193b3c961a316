package app.resources;

/**
 * Holds menu ids; each value repeats the number in its field name.
 */
public abstract class MenuIds {
    public static int menu_2131623938 = 2131623938;
    public static int menu_2131623939 = 2131623939;
    public static int menu_2131623942 = 2131623942;
}
