/*
 * One eagerly created instance holds one IWidgetApp. setManager replaces it, getManager returns
 * the latest one, and callers must check that value for null.
 */
package com.fenvaro.musicwidget.utils;

/**
 * Holds what the widgets need from the app that hosts them: the screen a tap opens and the
 * broadcast actions of the transport buttons. Set once by the app; null until then.
 */
public class WidgetAppManager {
    private static final WidgetAppManager INSTANCE = new WidgetAppManager();
    /**
     * volatile, so a value set on one thread is seen by widget code reading on another.
     */
    private volatile IWidgetApp manager;

    public interface IWidgetApp {
        Class getActivityClass();

        String getPreviousAction();

        String getPlayAction();

        String getNextAction();

        String getPlayModeAction();

        String getFavoriteAction();

        boolean hideFavorite();
    }

    public static WidgetAppManager getInstance() {
        return INSTANCE;
    }

    public IWidgetApp getManager() {
        return manager;
    }

    public void setManager(IWidgetApp manager) {
        this.manager = manager;
    }
}
