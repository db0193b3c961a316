/*
 * Shows a navigation-bar entry that opens GameListActivity and logs a "game_center" event whose
 * "from" attribute defaults to "navigation_bar". The class sets no click listener of its own, so
 * the host must call intentToGame, and it may change the logged source with setEventFrom first.
 */
package com.fenvaro.promotiongame.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.fenvaro.promotiongame.ui.GameListActivity;
import com.umeng.analytics.MobclickAgent;


import promotion.game.res.R;

import java.util.HashMap;
import java.util.Map;

@Keep
public class GameNavigationItemView extends FrameLayout {
    private Map<String, String> mEventMap;

    public GameNavigationItemView(Context context) {
        this(context, null);
    }

    public GameNavigationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // inflate with this as root attaches and returns this, so the WRAP_CONTENT params are set
        // on the widget itself.
        View view = LayoutInflater.from(context).inflate(R.layout.promotion_game_layout_game_navigation, this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEventMap = new HashMap<>();
        mEventMap.put("from", "navigation_bar");
    }

    /**
     * The Context passed in launches the activity, so it must be able to start activities, such as
     * an Activity context.
     */
    public void intentToGame(Context context) {
        MobclickAgent.onEvent(context, "game_center", mEventMap);
        Intent intent = new Intent(context, GameListActivity.class);
        context.startActivity(intent);
    }
    /**
     * Overwrites the "from" entry used by the next intentToGame call.
     */
    public void setEventFrom(String from) {
        if (mEventMap == null) {
            mEventMap = new HashMap<>();
        }
        mEventMap.put("from", from);
    }
}
