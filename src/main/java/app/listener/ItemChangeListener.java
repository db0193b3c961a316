/*
 * Callback taking an item, position, selected flag and added count.
 */
package app.listener;

public interface ItemChangeListener {
    void onChanged(ListItem item, int pos, boolean selected, int added);
}
