/*
 * Same single-holder pattern: one eager instance and one replaceable IWidgetService, read through
 * getManager without locking. Setting null clears it.
 */
package com.fenvaro.musicwidget.utils;

import android.content.Context;

/**
 * Holds the playback service's view of the current track, which the widgets read when they
 * update. Registered by the service when it starts; null while no service runs.
 */
public class WidgetServiceManager {
    private static final WidgetServiceManager INSTANCE = new WidgetServiceManager();
    /**
     * volatile, so a registration made on one thread is visible to reads on another.
     */
    private volatile IWidgetService manager;

    public interface IWidgetService {
        String getTitle();

        String getArtist();

        String getImgUrl(Context context);

        int getPlayMode();

        boolean isFavorite(Context context);

        boolean isPlaying();

        int getCurrentPosition();

        int getDuration();
    }

    public static WidgetServiceManager getInstance() {
        return INSTANCE;
    }

    public IWidgetService getManager() {
        return manager;
    }

    public void setManager(IWidgetService manager) {
        this.manager = manager;
    }
}
