/*
 * Loads a rewarded ad by trying high, common, then low ad unit ids. A tier with an empty id is
 * skipped, and a tier whose load reports failure hands over to the next. loadHigh sets the loading
 * flag without checking it first, so each call starts a new chain. Only the low tier's two failure
 * paths clear the flag here, and setLoading lets subclasses change it; isLoaded reports this same
 * flag.
 */
package ads;

import kotlin.Unit;

import listeners.InterstitialLoadListener;
import listeners.ProgressListener;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.functions.Function1;

public abstract class RewardedLoader implements RewardedAd {
    /**
     * Set by loadHigh and cleared when the low tier gives up or through setLoading.
     */
    private boolean loading;
    private final String tag = RewardedLoader.class.getSimpleName();

    protected abstract String getLogTag();

    protected abstract String getHighAdUnitId(Context context, int adType);

    protected abstract String getCommonAdUnitId(Context context, int adType);

    protected abstract String getLowAdUnitId(Context context, int adType);

    /**
     * Called only with a non-empty id. onError with a message moves the chain to the next tier.
     */
    protected abstract void loadAd(Context context, String adUnitId, InterstitialLoadListener listener, Function1<? super String, Unit> onError);

    @Override
    public boolean isLoaded() {
        return this.loading;
    }

    /**
     * Returns an empty key when the application is not a ProgressListener.
     */
    public String getAdsKey(Application application, int slot, int keyType) {
        String adsKey = "";
        if (application instanceof ProgressListener) {
            adsKey = ((ProgressListener) application).getAdsKey(slot, keyType);
        }
        return adsKey;
    }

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
     * Uses the application context. If that context is not an Application, the result is false.
     */
    protected final boolean isDebugContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        boolean debug = false;
        if (applicationContext instanceof Application) {
            debug = isDebugMode((Application) applicationContext);
        }
        return debug;
    }

    protected final void loadHigh(final Context context, final int scenario, final InterstitialLoadListener listener) {
        // Set before the first lookup so the flag stays true while any tier is still pending.
        this.loading = true;
        String highAdUnitId = getHighAdUnitId(context, scenario);
        if (TextUtils.isEmpty(highAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "High quality AdUnitId is empty");
            }
            loadCommon(context, scenario, listener);
            return;
        }
        loadAd(context, highAdUnitId, listener, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMsg) {
                onLoadFailed(errorMsg);
                return Unit.INSTANCE;
            }

            public final void onLoadFailed(String errorMsg) {
                if (RewardedLoader.this.isDebugContext(context)) {
                    Log.i(RewardedLoader.this.getLogTag(), "Load high quality failed");
                    Log.i(RewardedLoader.this.getLogTag(), errorMsg);
                }
                RewardedLoader.this.loadCommon(context, scenario, listener);
            }
        });
    }

    /**
     * Middle tier. Like the high tier, it falls through to loadLow on an empty id or a reported
     * failure.
     */
    protected final void loadCommon(final Context context, final int scenario, final InterstitialLoadListener listener) {
        String commonAdUnitId = getCommonAdUnitId(context, scenario);
        if (TextUtils.isEmpty(commonAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Common quality AdUnitId is empty");
            }
            loadLow(context, scenario, listener);
            return;
        }
        loadAd(context, commonAdUnitId, listener, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMsg) {
                onLoadFailed(errorMsg);
                return Unit.INSTANCE;
            }

            public final void onLoadFailed(String errorMsg) {
                if (RewardedLoader.this.isDebugContext(context)) {
                    Log.i(RewardedLoader.this.getLogTag(), "Load common quality failed");
                    Log.i(RewardedLoader.this.getLogTag(), errorMsg);
                }
                RewardedLoader.this.loadLow(context, scenario, listener);
            }
        });
    }

    /**
     * Final tier: there is no further fallback, so failures here end the chain.
     */
    protected final void loadLow(Context context, int scenario, InterstitialLoadListener listener) {
        String lowAdUnitId = getLowAdUnitId(context, scenario);
        if (TextUtils.isEmpty(lowAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Low quality AdUnitId is empty");
            }
            // Cleared before the listener runs, so the flag already reads false inside onError.
            this.loading = false;
            if (listener != null) {
                listener.onError("AdUnitId is empty");
                return;
            }
            return;
        }
        loadAd(context, lowAdUnitId, listener, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMsg) {
                onLoadFailed(errorMsg);
                return Unit.INSTANCE;
            }

            public final void onLoadFailed(String errorMsg) {
                if (RewardedLoader.this.isDebugContext(context)) {
                    Log.i(RewardedLoader.this.getLogTag(), "Load low quality failed");
                    Log.i(RewardedLoader.this.getLogTag(), errorMsg);
                }
                // The same reset for an asynchronous failure. The listener gets the network's
                // message instead of "AdUnitId is empty".
                RewardedLoader.this.loading = false;
                if (listener != null) {
                    listener.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Lets subclasses set the flag directly, for example when a load completes.
     */
    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
