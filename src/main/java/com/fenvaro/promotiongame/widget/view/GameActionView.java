/*
 * Inflates a fixed layout into this frame, loads an animated drawable into its image with Glide,
 * and makes the inflated view a click target that logs a "game_center" analytics event and starts
 * GameListActivity. The event's "from" attribute lives in the shared mEventMap, which the click
 * listener reads at click time, so setEventFrom changes what later clicks report. An
 * Observer<Boolean> is handed, under the key "fenvaro_game_visible", to the object that
 * livedatabus.a.a().b(...) returns. For a non-null value it enables or disables the view and shows
 * or hides the game layout, then passes itself to that object's d method.
 */
package com.fenvaro.promotiongame.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fenvaro.promotiongame.ui.GameListActivity;
import com.umeng.analytics.MobclickAgent;

import promotion.game.res.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry view that opens the game list from an action bar, and hides itself until the
 * "fenvaro_game_visible" bus value says to show it.
 */
@Keep
public class GameActionView extends FrameLayout {
    private Map<String, String> mEventMap;

    public GameActionView(Context context) {
        this(context, null);
    }

    public GameActionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because inflate is given this as root and attaches, it returns the root, so view is this
        // GameActionView; the layout params, click listener and enabled state below all apply to
        // the whole widget.
        View view = LayoutInflater.from(context).inflate(R.layout.promotion_game_layout_game_action_view, this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ConstraintLayout layoutGame = view.findViewById(R.id.layout_game);
        AppCompatImageView ivGame = view.findViewById(R.id.iv_game);

        // optionalTransform applies CenterInside to each frame only when the resource decodes as
        // an animated WebpDrawable; other drawable types load untransformed.
        Glide.with(getContext())
                .load(R.drawable.promotion_game_ic_game_center_animation)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterInside()))
                .into(new ImageViewTarget<Drawable>(ivGame) {
                    // ImageViewTarget requires setResource; this one sets the drawable as given,
                    // so a null resource on clear or failure leaves the image empty.
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        ivGame.setImageDrawable(resource);
                    }
                });

        // The map is created inside init, which runs from every constructor, so it exists before
        // the click listener can fire; "action_bar" is the default source.
        mEventMap = new HashMap<>();
        mEventMap.put("from", "action_bar");
        view.setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "game_center", mEventMap);
            context.startActivity(new Intent(context, GameListActivity.class));
        });
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value leaves enabled state and visibility unchanged, but the observer
                // still passes itself to d below.
                if (aBoolean != null) {
                    view.setEnabled(aBoolean);
                    // GONE hides only the inner game layout; the frame itself stays in the
                    // hierarchy and stays clickable while enabled.
                    layoutGame.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
                // react once, then stop observing
                net.fenvaro.android.xmlparser.livedatabus.a.a()
                        .b("fenvaro_game_visible", Boolean.class)
                        .d(this);
            }
        };
        net.fenvaro.android.xmlparser.livedatabus.a.a()
                .b("fenvaro_game_visible", Boolean.class)
                .c(observer);
    }

    /**
     * Replaces the "from" entry in the same map the click listener holds, so the next click logs
     * the new source.
     */
    public void setEventFrom(String from) {
        if (mEventMap == null) {
            mEventMap = new HashMap<>();
        }
        mEventMap.put("from", from);
    }
}
