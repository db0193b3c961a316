/*
 * Shows the activity's context menu for a view without leaving the view registered for one.
 */
package com.fenvaro.visualizerlib.view;

import android.app.Activity;
import android.view.View;

/**
 * Opens the screen's context menu from its "more" button (the screen builds the menu in
 * onCreateContextMenu).
 */
public final class MenuTinter {

    private MenuTinter() {
    }

    public static void tint(View anchor, Activity activity) {
        // openContextMenu builds a menu only for a registered view; unregistering straight after
        // means the activity is no longer the view's menu listener.
        activity.registerForContextMenu(anchor);
        activity.openContextMenu(anchor);
        activity.unregisterForContextMenu(anchor);
    }
}
