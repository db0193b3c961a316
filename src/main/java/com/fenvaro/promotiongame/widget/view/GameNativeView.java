/*
 * Shows one randomly chosen game banner and sends the user to GameListActivity, optionally opening
 * a specific game. The size attribute, or setSize, chooses one of three layouts. The host must
 * call setRandomGames and then randomDrawable before anything loads, because the list starts
 * empty. randomDrawable stores the picked index in mRandomIndex, which intentToGameDetail later
 * reads. An Observer<Boolean> keyed "fenvaro_game_visible" shows or hides the inflated child for
 * non-null values, then passes itself to d. Three analytics maps are kept as fields and updated in
 * place before each event.
 */
package com.fenvaro.promotiongame.widget.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.fenvaro.promotiongame.ui.GameListActivity;
import com.fenvaro.promotiongame.vo.Game;
import com.umeng.analytics.MobclickAgent;

import promotion.game.res.R;
import j.a.a.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@Keep
public class GameNativeView extends FrameLayout {
    /**
     * Values expected from the size attribute or setSize; any other value falls through to the
     * large layout in init.
     */
    public final static int SIZE_LARGE = 100;
    public final static int SIZE_NORMAL = 101;
    public final static int SIZE_MINI = 102;

    private List<Game> mGameList = new ArrayList<>();
    private AppCompatImageView mGameBgImageView;
    /**
     * Seeded from the current time in the constructor, so picks differ between instances created
     * at different moments.
     */
    private Random mRandom;
    /**
     * Index into mGameList of the game whose banner randomDrawable last loaded; stays 0 until a
     * pick is made.
     */
    private int mRandomIndex;
    private Map<String, String> mGameCenterEventMap;
    private Map<String, String> mNativeGameEventMap;
    private Map<String, String> mTopGameEventMap;
    private int mSize;

    public GameNativeView(Context context) {
        this(context, null);
    }

    public GameNativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRandom = new Random(System.currentTimeMillis());
        mGameCenterEventMap = new HashMap<>();
        mGameCenterEventMap.put("from", "native_view");
        mNativeGameEventMap = new HashMap<>();
        mTopGameEventMap = new HashMap<>();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, k_2.GameNativeView, defStyleAttr, 0);
        // SIZE_LARGE is used when the attribute is absent.
        mSize = typedArray.getInt(k_2.GameNativeView_size, SIZE_LARGE);
        typedArray.recycle();
        // mSize must be read before init, because init picks the layout from it.
        init(context);
    }

    private void init(Context context) {
        int layoutId;
        if (mSize == SIZE_MINI) {
            layoutId = R.layout.promotion_game_layout_game_native_mini;
        } else if (mSize == SIZE_NORMAL) {
            layoutId = R.layout.promotion_game_layout_game_native_normal;
        } else {
            layoutId = R.layout.promotion_game_layout_game_native_large;
        }
        // Inflated without attaching so it can be added below with MATCH_PARENT width; view is
        // therefore the child, and the observer hides only that child.
        final View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mGameBgImageView = view.findViewById(R.id.iv_bg_game_center);
        // On first construction mGameList is still empty, so this returns without loading; a
        // banner appears only after setRandomGames followed by a later randomDrawable call.
        randomDrawable();

        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    view.setVisibility(aBoolean ? VISIBLE : GONE);
                }
                // react once, then stop observing
                net.fenvaro.android.xmlparser.livedatabus.a.a()
                        .b("fenvaro_game_visible", Boolean.class)
                        .d(this);
            }
        };
        net.fenvaro.android.xmlparser.livedatabus.a.a()
                .b("fenvaro_game_visible", Boolean.class)
                .b(observer);
    }

    /**
     * nextInt(max) already yields 0..max-1, and the modulo by max+1 leaves it unchanged; for max 3
     * the result is 0, 1 or 2. max must be positive or nextInt throws, which randomDrawable guards
     * against.
     */
    private int makeRandomNumber(int max) {
        return mRandom.nextInt(max) % (max + 1);
    }

    /**
     * A null list is ignored and keeps the previous games. Otherwise the elements are copied into
     * this view's own list, so later changes to the caller's list do not affect it.
     */
    public void setRandomGames(List<Game> gameList) {
        if (gameList == null) {
            return;
        }
        mGameList.clear();
        mGameList.addAll(gameList);
    }

    public void intentToGameDetail(Context context) {
        // The bounds check covers a list replaced after a pick. For example, index 4 chosen from
        // five games, then a three-game list, fails the check, and nothing is logged or started.
        if (!mGameList.isEmpty() && mRandomIndex >= 0 && mRandomIndex < mGameList.size()) {
            MobclickAgent.onEvent(context, "game_center", mGameCenterEventMap);
            Intent intent = new Intent(context, GameListActivity.class);
            Game game = mGameList.get(mRandomIndex);
            intent.putExtra("com.fenvaro.promotiongame.ui.GameListActivity.GAME_ID", game.getId());
            context.startActivity(intent);
            // The same two maps are reused, so each call overwrites "game_title" before logging
            // "native_game" and "top_games".
            mNativeGameEventMap.put("game_title", game.getTitle());
            mTopGameEventMap.put("game_title", game.getTitle());
            MobclickAgent.onEvent(context, "native_game", mNativeGameEventMap);
            MobclickAgent.onEvent(context, "top_games", mTopGameEventMap);
        }
    }

    /**
     * Opens the list without a game id, logging the same "game_center" event as the detail path.
     */
    public void intentToGameList(Context context) {
        MobclickAgent.onEvent(context, "game_center", mGameCenterEventMap);
        Intent intent = new Intent(context, GameListActivity.class);
        context.startActivity(intent);
    }

    public void randomDrawable() {
        if (mGameList.size() == 0) {
            return;
        }
        mRandomIndex = makeRandomNumber(mGameList.size());
        Game game = mGameList.get(mRandomIndex);
        String url = game.getAdUrl();

        // If the ad URL fails to load, the error drawable is shown instead; WebP animations get
        // CenterInside per frame.
        Glide.with(getContext())
                .load(url)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterInside()))
                .error(R.drawable.promotion_drawable_game_pic_load_failed)
                .into(mGameBgImageView);
    }

    public void setEventFrom(String from) {
        if (mGameCenterEventMap == null) {
            mGameCenterEventMap = new HashMap<>();
        }
        mGameCenterEventMap.put("from", from);
    }

    /**
     * Drops the current child and runs init again, which inflates the new layout, re-picks a
     * banner when games are set (possibly changing mRandomIndex) and registers a new observer.
     */
    public void setSize(int size) {
        mSize = size;
        removeAllViews();
        init(getContext());
    }
}
