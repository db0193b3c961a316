/*
 * Loads an interstitial by trying high, common, then low ad unit ids, skipping a tier whose id is
 * empty and falling through on each reported failure. A loading flag is set on entry to loadHigh,
 * and loadHigh ignores further calls while it is set. Only the low tier's empty-id and failure
 * paths clear it here; subclasses can clear it via setLoading. The loaded flag is written only
 * through setLoaded, and both isLoaded and isShowing report it.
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

public abstract class InterstitialLoader implements InterstitialAd {
    /**
     * Changed only through setLoaded. Nothing in this class sets it during the fallback chain.
     */
    private boolean loaded;
    /**
     * True from loadHigh until the low tier gives up or a subclass calls setLoading(false).
     */
    private boolean loading;
    private final String tag = InterstitialLoader.class.getSimpleName();

    protected abstract String getLogTag();

    protected abstract String getHighAdUnitId(Context context, int scenario);

    protected abstract String getCommonAdUnitId(Context context, int scenario);

    protected abstract String getLowAdUnitId(Context context, int scenario);

    /**
     * Called only with a non-empty id. Invoking onError with a message is what moves the chain to
     * the next tier.
     */
    protected abstract void loadAd(Context context, String adUnitId, InterstitialLoadListener listener, Function1<String, Unit> onError);

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public boolean isShowing() {
        return this.loaded;
    }

    @Override
    public void clear() {
    }

    protected final boolean getLoaded() {
        return this.loaded;
    }

    protected final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Falls back to an empty key when the application does not implement ProgressListener.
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
     * Uses the application context, so any context from the app gives the same answer. If that
     * context is not an Application, the result is false.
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
        // a load chain is already running
        if (this.loading) {
            return;
        }
        // Set before any id lookup, so a second loadHigh during an asynchronous load returns
        // immediately instead of starting a parallel chain.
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
                if (InterstitialLoader.this.isDebugContext(context)) {
                    Log.i(InterstitialLoader.this.getLogTag(), "Load high quality failed");
                    Log.i(InterstitialLoader.this.getLogTag(), errorMsg);
                }
                InterstitialLoader.this.loadCommon(context, scenario, listener);
            }
        });
    }

    /**
     * Has no loading guard of its own; loadHigh has already set the flag when it reaches here.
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
                if (InterstitialLoader.this.isDebugContext(context)) {
                    Log.i(InterstitialLoader.this.getLogTag(), "Load common quality failed");
                    Log.i(InterstitialLoader.this.getLogTag(), errorMsg);
                }
                InterstitialLoader.this.loadLow(context, scenario, listener);
            }
        });
    }

    /**
     * Final tier: both of its failure paths clear loading and report to the listener.
     */
    protected final void loadLow(Context context, int scenario, InterstitialLoadListener listener) {
        String lowAdUnitId = getLowAdUnitId(context, scenario);
        if (TextUtils.isEmpty(lowAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Low quality AdUnitId is empty");
            }
            // Cleared before notifying, so a listener that retries by calling loadHigh from
            // onError is not ignored.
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
                if (InterstitialLoader.this.isDebugContext(context)) {
                    Log.i(InterstitialLoader.this.getLogTag(), "Load low quality failed");
                    Log.i(InterstitialLoader.this.getLogTag(), errorMsg);
                }
                // The same reset on an asynchronous failure. The listener receives the network's
                // message rather than "AdUnitId is empty".
                InterstitialLoader.this.loading = false;
                if (listener != null) {
                    listener.onError(errorMsg);
                }
            }
        });
    }

    /**
     * The only way outside the chain's failure paths to clear the flag, for example after a load
     * succeeds.
     */
    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
