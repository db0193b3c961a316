/*
 * Loads a full-screen ad by trying up to three ad unit ids in turn, from high through common to
 * low quality. Subclasses supply the id for each tier and reward type, and do the actual load in
 * loadAd, which gets an error callback. Each callback logs, then starts the next tier, and the
 * last tier reports the error to the listener. One loading flag, set when the high-quality path
 * starts and cleared when the low tier fails or has no id, keeps a second chain from starting
 * while one runs. An Application that implements ProgressListener supplies the ad key, the ads
 * switch and test mode.
 */
package ads;

import kotlin.Unit;

import listeners.ProgressListener;
import listeners.RewardedLoadListener;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class FallbackAdLoader implements FullScreenAd {
    /**
     * True from the start of loadHighQuality until the chain ends in failure here. Nothing in this
     * class clears it after a success; setLoading lets subclasses change it.
     */
    private boolean loading;
    private final String className = FallbackAdLoader.class.getSimpleName();

    /**
     * Error callback for the common tier: in test mode it logs the message, then moves on to the
     * low tier and keeps the loading flag set.
     */
    private static final Unit onCommonQualityFailed(FallbackAdLoader loader, Context context, int quality, RewardedLoadListener listener, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (loader.isDebugLoggingEnabled(context)) {
            Log.i(loader.getLogTag(), "Load common quality failed");
            Log.i(loader.getLogTag(), it);
        }
        loader.loadLowQuality(context, quality, listener);
        return Unit.INSTANCE;
    }

    /**
     * Error callback for the high tier: it hands over to the common tier with the same listener,
     * and quality here carries the same reward type.
     */
    private static final Unit onHighQualityFailed(FallbackAdLoader loader, Context context, int quality, RewardedLoadListener listener, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (loader.isDebugLoggingEnabled(context)) {
            Log.i(loader.getLogTag(), "Load high quality failed");
            Log.i(loader.getLogTag(), it);
        }
        loader.loadCommonQuality(context, quality, listener);
        return Unit.INSTANCE;
    }

    /**
     * End of the chain: the flag is cleared before the listener is told, so a listener that
     * retries from onError can start a new high-quality load instead of being turned away by the
     * guard.
     */
    private static final Unit onLowQualityFailed(FallbackAdLoader loader, Context context, RewardedLoadListener listener, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        loader.loading = false;
        if (loader.isDebugLoggingEnabled(context)) {
            Log.i(loader.getLogTag(), "Load low quality failed");
            Log.i(loader.getLogTag(), it);
        }
        if (listener != null) {
            listener.onError(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Neither this method nor loadLowQuality checks or sets the loading flag. Within this class
     * they are reached only through the chain started by loadHighQuality, and an empty id here
     * skips straight to the low tier.
     */
    protected final void loadCommonQuality(Context context, int rewardType, RewardedLoadListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        String adUnitId = getCommonAdUnitId(context, rewardType);
        if (!TextUtils.isEmpty(adUnitId)) {
            loadAd(context, adUnitId, listener, s -> onCommonQualityFailed(this, context, rewardType, listener, (String) s));
        } else {
            if (isDebugLoggingEnabled(context)) {
                Log.i(getLogTag(), "Common quality AdUnitId is empty");
            }
            loadLowQuality(context, rewardType, listener);
        }
    }

    // Falls back from the high to the common and then the low quality ad unit on failure.
    protected final void loadHighQuality(Context context, int rewardType, RewardedLoadListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A chain already in flight wins: a second call returns at once, and its listener gets no
        // callback.
        if (this.loading) {
            return;
        }
        this.loading = true;
        String adUnitId = getHighAdUnitId(context, rewardType);
        if (!TextUtils.isEmpty(adUnitId)) {
            loadAd(context, adUnitId, listener, s -> onHighQualityFailed(this, context, rewardType, listener, (String) s));
        } else {
            if (isDebugLoggingEnabled(context)) {
                Log.i(getLogTag(), "High quality AdUnitId is empty");
            }
            // Example: with an empty high id and a common id that fails, control goes here, then
            // through onCommonQualityFailed to loadLowQuality. If the low id is also empty,
            // loading becomes false and the listener gets "AdUnitId is empty".
            loadCommonQuality(context, rewardType, listener);
        }
    }

    protected final void loadLowQuality(Context context, int rewardType, RewardedLoadListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        String adUnitId = getLowAdUnitId(context, rewardType);
        if (!TextUtils.isEmpty(adUnitId)) {
            loadAd(context, adUnitId, listener, s -> onLowQualityFailed(this, context, listener, (String) s));
        } else {
            // No tier is left to try, so the flag is cleared and the error goes to the listener,
            // if one was given.
            this.loading = false;
            if (isDebugLoggingEnabled(context)) {
                Log.i(getLogTag(), "Low quality AdUnitId is empty");
            }
            if (listener != null) {
                listener.onError("AdUnitId is empty");
            }
        }
    }

    protected final void setLoading(boolean z) {
        this.loading = z;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Returns an empty string when the Application does not implement ProgressListener; otherwise
     * returns its key, which must not be null.
     */
    public String getAdKey(Application application, int adType, int version) {
        Intrinsics.checkNotNullParameter(application, "application");
        if (application instanceof ProgressListener) {
            String adsKey = ((ProgressListener) application).getAdsKey(adType, version);
            Intrinsics.checkNotNullExpressionValue(adsKey, "getAdsKey(...)");
            return adsKey;
        }
        return "";
    }

    public boolean isAdsAllowed(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Ads count as allowed by default; only an Application that is a ProgressListener can turn
        // them off.
        return !(application instanceof ProgressListener) || ((ProgressListener) application).isAdsEnabled();
    }

    public boolean isTestMode(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Test mode is off unless the Application is a ProgressListener that reports debug mode.
        return (application instanceof ProgressListener) && ((ProgressListener) application).isDebugMode();
    }

    protected final boolean isDebugLoggingEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Goes through the application context so that any Context, an Activity for example,
        // reaches the Application that isTestMode checks. Logging stays off when that context is
        // not an Application.
        Context applicationContext = context.getApplicationContext();
        return (applicationContext instanceof Application) && isTestMode((Application) applicationContext);
    }

    /**
     * onError receives the failure message, and the callbacks here cast it to String to drive the
     * fallback to the next tier.
     */
    protected abstract void loadAd(Context context, String str, RewardedLoadListener rewardedLoadListener, Function1<Object, Unit> onError);

    /**
     * An empty id from any of these getters skips that tier without calling loadAd.
     */
    protected abstract String getCommonAdUnitId(Context context, int rewardType);

    protected abstract String getHighAdUnitId(Context context, int rewardType);

    protected abstract String getLogTag();

    protected abstract String getLowAdUnitId(Context context, int rewardType);
}
