/*
 * Loads a banner ad into a container by trying three tiers in order: high, then common, then low.
 * Each tier asks the subclass for an ad unit id and a view. An empty id skips the tier at once,
 * and a failure reported through the load callback moves on to the next tier. The view returned by
 * one tier is handed to the next as its adView. When the low tier also has no id or fails, the
 * container leaves the active set and the listener gets the error. Subclasses record containers
 * and their Jobs in the two shared collections, which clear empties.
 */
package ads;

import kotlin.Pair;
import kotlin.Unit;

import listeners.BannerListener;
import listeners.ProgressListener;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.task.Job;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class BannerLoader implements BannerAd {
    /**
     * Containers tracked for banners. The low tier removes a container once every tier has failed
     * for it, and clear empties the whole set.
     */
    private final Set<ViewGroup> activeGroups = new LinkedHashSet();
    /**
     * Holds one Job per container. clear runs each Job before removing that container's child
     * views. Insertion order keeps that pass stable.
     */
    private final Map<ViewGroup, Job> adsByGroup = new LinkedHashMap();

    private final String tag = BannerLoader.class.getSimpleName();

    protected abstract String getLogTag();

    /**
     * Each prepare method returns its tier's ad unit id paired with a view. A null or empty id
     * makes the chain skip the tier, and the paired view becomes the adView of the next tier.
     */
    public abstract Pair<String, View> prepareCommonAdUnit(Context context, View adView, int scenario);

    public abstract Pair<String, View> prepareHighAdUnit(Context context, View adView, int scenario);

    public abstract Pair<String, View> prepareLowAdUnit(Context context, View adView, int scenario);

    /**
     * Called only with a non-empty id. The chain moves to a lower tier only when onError is
     * invoked with a message.
     */
    public abstract void loadAd(ViewGroup viewGroup, Pair<String, ? extends View> adLoadResult, int backgroundColor, int bannerLayoutId, int width, BannerListener bannerListener, Function1<? super String, Unit> onError);

    protected abstract void addToViewGroup(ViewGroup viewGroup, View adView, int backgroundColor, int bannerLayoutId, int width, BannerListener listener);


    protected Map<ViewGroup, Job> getAdsByGroup() {
        return this.adsByGroup;
    }

    protected Set<ViewGroup> getActiveGroups() {
        return this.activeGroups;
    }

    /**
     * With no ProgressListener application, ads count as enabled. isDebugMode below instead
     * defaults to false.
     */
    public boolean isAdsEnabled(Application application) {
        if (!(application instanceof ProgressListener)) {
            return true;
        }
        return ((ProgressListener) application).isAdsEnabled();
    }

    public boolean isDebugMode(Application application) {
        if (!(application instanceof ProgressListener)) {
            return false;
        }
        return ((ProgressListener) application).isDebugMode();
    }

    /**
     * Resolves the application context first, so an Activity or Service context gives the same
     * answer. If that context is not an Application, the result is false and nothing is logged.
     */
    protected final boolean isDebugContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        boolean debug = false;
        if (applicationContext instanceof Application) {
            debug = isDebugMode((Application) applicationContext);
        }
        return debug;
    }

    /**
     * Middle tier, reached from loadHigh or called directly. An empty id here or a reported
     * failure both continue with loadLow.
     */
    protected void loadCommon(final Context context, final int scenario, final ViewGroup viewGroup, View adView, final int width, final int height, final int topPadding, final BannerListener listener) {
        final Pair<String, View> adUnit = prepareCommonAdUnit(context, adView, scenario);
        final String adUnitId = adUnit.component1();
        final View nextAdView = adUnit.component2();
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Common quality AdUnitId is empty");
            }
            // Passes on the view chosen by prepareCommonAdUnit, not the adView this method
            // received.
            loadLow(context, scenario, viewGroup, nextAdView, width, height, topPadding, listener);
            return;
        }
        // The callback captures every argument, so a failure that arrives later can restart the
        // next tier with the same container and listener.
        loadAd(viewGroup, adUnit, width, height, topPadding, listener, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMsg) {
                onLoadFailed(errorMsg);
                return Unit.INSTANCE;
            }

            public final void onLoadFailed(String errorMsg) {
                if (BannerLoader.this.isDebugContext(context)) {
                    Log.i(BannerLoader.this.getLogTag(), "Load common quality failed");
                    Log.i(BannerLoader.this.getLogTag(), errorMsg);
                }
                BannerLoader.this.loadLow(context, scenario, viewGroup, nextAdView, width, height, topPadding, listener);
            }
        });
    }

    /**
     * Entry point of the chain. For example, if the high id is empty and the common load reports
     * "timeout", the log shows both and loadLow runs. If the low id is then empty, the listener
     * receives "AdUnitId is empty".
     */
    protected void loadHigh(final Context context, final int scenario, final ViewGroup viewGroup, View adView, final int width, final int height, final int topPadding, final BannerListener listener) {
        final Pair<String, View> adUnit = prepareHighAdUnit(context, adView, scenario);
        final String adUnitId = adUnit.component1();
        final View nextAdView = adUnit.component2();
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "High quality AdUnitId is empty");
            }
            loadCommon(context, scenario, viewGroup, nextAdView, width, height, topPadding, listener);
            return;
        }
        loadAd(viewGroup, adUnit, width, height, topPadding, listener, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMsg) {
                onLoadFailed(errorMsg);
                return Unit.INSTANCE;
            }

            public final void onLoadFailed(String errorMsg) {
                if (BannerLoader.this.isDebugContext(context)) {
                    Log.i(BannerLoader.this.getLogTag(), "Load high quality failed");
                    Log.i(BannerLoader.this.getLogTag(), errorMsg);
                }
                BannerLoader.this.loadCommon(context, scenario, viewGroup, nextAdView, width, height, topPadding, listener);
            }
        });
    }

    /**
     * Last tier: there is no further fallback, so both failure paths below end the attempt for
     * this container.
     */
    protected void loadLow(final Context context, final int scenario, final ViewGroup viewGroup, View adView, final int width, final int height, final int topPadding, final BannerListener listener) {
        Pair<String, View> adUnit = prepareLowAdUnit(context, adView, scenario);
        String adUnitId = adUnit.component1();
        final View nextAdView = adUnit.component2();
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Low quality AdUnitId is empty");
            }
            // Stops tracking the container so it no longer counts as active after the chain gives
            // up.
            if (getActiveGroups().contains(viewGroup)) {
                getActiveGroups().remove(viewGroup);
            }
            // The listener may be null, in which case the failure is only logged in debug mode.
            if (listener != null) {
                listener.onError("AdUnitId is empty");
            }
            return;
        }
        loadAd(viewGroup, adUnit, width, height, topPadding, listener, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMsg) {
                onLoadFailed(errorMsg);
                return Unit.INSTANCE;
            }

            public final void onLoadFailed(String errorMsg) {
                if (BannerLoader.this.isDebugContext(context)) {
                    Log.i(BannerLoader.this.getLogTag(), "Load low quality failed");
                    Log.i(BannerLoader.this.getLogTag(), errorMsg);
                }
                // The same cleanup as the empty-id branch, but the listener receives the network's
                // own message instead of "AdUnitId is empty".
                if (BannerLoader.this.getActiveGroups().contains(viewGroup)) {
                    BannerLoader.this.getActiveGroups().remove(viewGroup);
                }
                BannerListener bannerListener = listener;
                if (bannerListener != null) {
                    bannerListener.onError(errorMsg);
                }
            }
        });
    }

    @Override
    public void clear() {
        // The active set is emptied before the Jobs run. Anything a Job triggers therefore sees no
        // active containers.
        getActiveGroups().clear();
        for (Map.Entry<ViewGroup, Job> entry : getAdsByGroup().entrySet()) {
            // Each container's Job runs before its views are removed, and the map is cleared only
            // after the loop so iteration is not disturbed.
            entry.getValue().run();
            entry.getKey().removeAllViews();
        }
        getAdsByGroup().clear();
    }

    /**
     * Builds a vertical layout holding one padded icon, aligned end and vertically centred.
     * Tapping the icon reports a click to the listener.
     */
    protected WeakReference<ViewGroup> createPlaceholderView(final Context context, int iconRes, int padding, final BannerListener bannerListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height wrapped to the icon.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(iconRes);
        imageView.setPadding(padding, padding, padding, padding);
        linearLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // end | center_vertical
        layoutParams.gravity = 8388629;
        linearLayout.addView(imageView, layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BannerLoader.notifyClick(bannerListener, view);
            }
        });
        // Only the returned weak reference points to the layout, so the caller must attach it to a
        // parent or otherwise keep it strongly. If not, it may be garbage-collected and get()
        // returns null.
        return new WeakReference<>(linearLayout);
    }

    /**
     * Null-safe click forwarding. A null listener turns the tap into a no-op.
     */
    private static final void notifyClick(BannerListener bannerListener, View view) {
        if (bannerListener != null) {
            bannerListener.onClick();
        }
    }
}
