/*
 * Fills the second 2x2 widget layout with title, artist, cover, a play button, a next button, and
 * one slot that shows either the play-mode button or the favorite button. The track fields come
 * from BaseMusicWidget, and the click targets come from the app registered with WidgetAppManager.
 * This layout has no progress bar or times. setupViews is empty, so every visible change goes
 * through bindViews.
 */
package com.fenvaro.musicwidget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetAppManager;

import app.widget.BaseMusicWidget;

import res.IconResources;
import res.IdResources;
import res.LayoutResources;
import res.StringResources;

public class MusicWidget2x2_2 extends BaseMusicWidget {
    private static MusicWidget2x2_2 instance;

    public static MusicWidget2x2_2 getInstance() {
        if (instance == null) {
            synchronized (MusicWidget2x2_2.class) {
                instance = new MusicWidget2x2_2();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.music_widget_2x2_2;
    }

    @Override
    protected void bindViews(Context context, RemoteViews remoteViews) {
        WidgetAppManager.IWidgetApp manager = WidgetAppManager.getInstance().getManager();
        // Without a registered app no clicks are bound and the visibility of the shared slot is
        // left unchanged.
        if (manager != null) {
            remoteViews.setOnClickPendingIntent(IdResources.tv_open, getActivityIntent(context, manager.getActivityClass()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_play, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPlayAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_next, getActionIntent(context, WidgetOnePixelActivity.class, manager.getNextAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_playMode, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPlayModeAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_favorite, getActionIntent(context, WidgetOnePixelActivity.class, manager.getFavoriteAction()));
            // Play mode and favorite take turns in one slot. hideFavorite true shows play mode and
            // hides favorite; false does the reverse. Both buttons still get click intents either
            // way.
            if (manager.hideFavorite()) {
                remoteViews.setViewVisibility(IdResources.iv_playMode, View.VISIBLE);
                remoteViews.setViewVisibility(IdResources.iv_favorite, View.GONE);
            } else {
                remoteViews.setViewVisibility(IdResources.iv_playMode, View.GONE);
                remoteViews.setViewVisibility(IdResources.iv_favorite, View.VISIBLE);
            }
        }
        // An empty title swaps both lines for placeholder resource strings, whatever the artist
        // holds.
        if (TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(IdResources.tv_title, context.getString(StringResources.widget_big_bad_wolf));
            remoteViews.setTextViewText(IdResources.tv_singer, context.getString(StringResources.widget_wolf_cousin));
        } else {
            remoteViews.setTextViewText(IdResources.tv_title, title);
            remoteViews.setTextViewText(IdResources.tv_singer, artist);
        }
        loadCover(context, remoteViews, IdResources.iv_cover, imgUrl, IconResources.ic_default_cover, 200, 0);
        setPlayingIcon(remoteViews, IdResources.iv_play, playing);
        // The icons are refreshed even when no app is registered, so they follow the base class's
        // playing, playMode and favorite fields.
        setPlayModeIcon(remoteViews, IdResources.iv_playMode, playMode);
        setFavoriteIcon(remoteViews, IdResources.iv_favorite, favorite);
    }

    @Override
    protected void setupViews(Context context, RemoteViews remoteViews) {
    }
}
