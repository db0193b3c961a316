/*
 * Holds menu resource ids: three as literals named after their values, and two read from R.menu
 * when the class is initialized.
 */
package app.resources;

import audioplayer.musicplayer.bassboost.R;

public abstract class MenuIds {
    public static int menu_2131623938 = 2131623938;
    public static int menu_2131623939 = 2131623939;
    public static int menu_2131623942 = 2131623942;
    public static int menu_more_actions = R.menu.menu_more_actions;
    public static int search_menu = R.menu.search_menu;
}
