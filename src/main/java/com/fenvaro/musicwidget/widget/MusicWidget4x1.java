/*
 * Fills the one-row 4x1 widget layout with a single text line that joins artist and title, plus
 * the cover, previous, play, next, play-mode and favorite buttons. Track data comes from
 * BaseMusicWidget fields, and click targets come from the app registered with WidgetAppManager.
 * This layout shows no times or progress, and setupViews is empty.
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

public class MusicWidget4x1 extends BaseMusicWidget {
    private static MusicWidget4x1 instance;

    public static MusicWidget4x1 getInstance() {
        if (instance == null) {
            synchronized (MusicWidget4x1.class) {
                instance = new MusicWidget4x1();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.music_widget_4x1;
    }

    @Override
    protected void bindViews(Context context, RemoteViews remoteViews) {
        WidgetAppManager.IWidgetApp manager = WidgetAppManager.getInstance().getManager();
        // With no registered app, no click intents are bound and the favorite button's visibility
        // is not touched.
        if (manager != null) {
            remoteViews.setOnClickPendingIntent(IdResources.tv_open, getActivityIntent(context, manager.getActivityClass()));

            // Every control but the open label goes through WidgetOnePixelActivity, carrying the
            // registered app's action for that button.
            remoteViews.setOnClickPendingIntent(IdResources.iv_previous, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPreviousAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_play, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPlayAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_next, getActionIntent(context, WidgetOnePixelActivity.class, manager.getNextAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_playMode, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPlayModeAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_favorite, getActionIntent(context, WidgetOnePixelActivity.class, manager.getFavoriteAction()));
            // Only the hidden case is set here. Otherwise the favorite button keeps whatever
            // visibility the RemoteViews already has.
            if (manager.hideFavorite()) {
                remoteViews.setViewVisibility(IdResources.iv_favorite, View.GONE);
            }
        }
        // One line replaces separate title and artist. An empty title shows a placeholder. A title
        // "Song" with an empty artist shows "Song". Artist "Band" with title "Song" shows "Band -
        // Song".
        if (TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(IdResources.tv_title, context.getString(StringResources.widget_big_bad_wolf));
        } else if (TextUtils.isEmpty(artist)) {
            remoteViews.setTextViewText(IdResources.tv_title, title);
        } else {
            remoteViews.setTextViewText(IdResources.tv_title, artist + " - " + title);
        }
        loadCover(context, remoteViews, IdResources.iv_cover, imgUrl, IconResources.ic_default_cover, 55, 10);
        setPlayingIcon(remoteViews, IdResources.iv_play, playing);
        // The icons are set even without a registered app, following the base class's playing,
        // playMode and favorite fields.
        setPlayModeIcon(remoteViews, IdResources.iv_playMode, playMode);
        setFavoriteIcon(remoteViews, IdResources.iv_favorite, favorite);
    }

    @Override
    protected void setupViews(Context context, RemoteViews remoteViews) {
    }
}
