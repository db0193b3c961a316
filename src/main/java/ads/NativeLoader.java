/*
 * Loads a native ad into a container through high, common and low ad unit ids. A tier with an
 * empty id is skipped, and a failure reported through the callback moves the chain on. loadHigh is
 * the only non-private entry point. Its failure callback calls loadCommon, and the common tier's
 * failure goes through NativeLoadCallback to the static onCommonError, which calls the private
 * loadLow. The error code from a failed tier is passed into the next tier's loadAd. When the low
 * tier has nothing or fails, the container leaves the active set and the callback's onError
 * receives the message.
 */
package ads;

import kotlin.Unit;

import listeners.AdCallback;
import listeners.ProgressListener;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import app.task.Job;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class NativeLoader implements NativeAd {
    /**
     * Containers tracked by subclasses; the low tier removes a container here once every tier has
     * failed for it.
     */
    private final Set<ViewGroup> activeGroups;
    /**
     * Per-container Jobs for subclasses. clear in this class leaves both collections untouched.
     */
    private final Map<ViewGroup, Job> adsByGroup;
    private final String tag;



    protected abstract String getLogTag();

    protected abstract String getHighAdUnitId(Context context, int adType);

    protected abstract String getCommonAdUnitId(Context context, int adType);

    protected abstract String getLowAdUnitId(Context context, int adType);

    /**
     * Called only with a non-empty id. onError takes a message and an integer code; the code must
     * be non-null because the callbacks unbox it.
     */
    protected abstract void loadAd(Context context, ViewGroup viewGroup, String adUnitId, int gravity, String scenario, int variant, int placement, AdCallback listener, Function2<? super String, ? super Integer, Unit> onError);

    public NativeLoader() {
        this.tag = NativeLoader.class.getSimpleName();
        this.adsByGroup = new LinkedHashMap();
        this.activeGroups = new LinkedHashSet();
    }

    protected Map<ViewGroup, Job> getAdsByGroup() {
        return this.adsByGroup;
    }

    protected Set<ViewGroup> getActiveGroups() {
        return this.activeGroups;
    }

    @Override
    public void clear() {
    }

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
     * Reads the debug flag from the application context. If that context is not an Application,
     * the result is false.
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
     * Entry point. The level argument selects each tier's ad unit id through the get*AdUnitId
     * methods.
     */
    protected final void loadHigh(final Context context, final int level, final ViewGroup viewGroup, final int placement, final String scenario, final int variant, final int adType, final AdCallback listener) {
        String highAdUnitId = getHighAdUnitId(context, level);
        if (TextUtils.isEmpty(highAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "High quality AdUnitId is empty");
            }
            loadCommon(context, level, viewGroup, placement, scenario, variant, adType, listener);
            return;
        }
        loadAd(context, viewGroup, highAdUnitId, placement, scenario, variant, adType, listener, new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String errorMsg, Integer errorCode) {
                // Bridges the boxed Integer to the int overload; a null code throws
                // NullPointerException here.
                invoke(errorMsg, errorCode.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(String errorMsg, int errorCode) {
                if (NativeLoader.this.isDebugContext(context)) {
                    Log.i(NativeLoader.this.getLogTag(), "Load high quality failed");
                    Log.i(NativeLoader.this.getLogTag(), errorMsg);
                }
                // The code reported by the high tier becomes the value passed on as placement to
                // the common tier.
                NativeLoader.this.loadCommon(context, level, viewGroup, errorCode, scenario, variant, adType, listener);
            }
        });
    }

    private final void loadCommon(final Context context, final int level, final ViewGroup viewGroup, final int placement, final String scenario, final int variant, final int adType, final AdCallback listener) {
        String commonAdUnitId = getCommonAdUnitId(context, level);
        if (TextUtils.isEmpty(commonAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Common quality AdUnitId is empty");
            }
            loadLow(context, level, viewGroup, placement, scenario, variant, adType, listener);
            return;
        }
        // The common tier's failure handling lives in NativeLoadCallback. It carries the same
        // arguments into onCommonError, which continues with loadLow.
        loadAd(context, viewGroup, commonAdUnitId, placement, scenario, variant, adType, listener,
                new NativeLoadCallback(this, context, level, viewGroup, scenario, variant, adType, listener));
    }

    /**
     * Final tier: both failure paths below end the attempt for this container.
     */
    private final void loadLow(Context context, final int level, final ViewGroup viewGroup, final int placement, final String scenario, final int variant, final int adType, final AdCallback listener) {
        String lowAdUnitId = getLowAdUnitId(context, level);
        if (TextUtils.isEmpty(lowAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Low quality AdUnitId is empty");
            }
            // Drops the container from the active set so it no longer counts as loading.
            if (CollectionsKt.contains(getActiveGroups(), viewGroup)) {
                getActiveGroups().remove(viewGroup);
            }
            if (listener != null) {
                listener.onError("AdUnitId is empty");
                return;
            }
            return;
        }
        loadAd(context, viewGroup, lowAdUnitId, placement, scenario, variant, adType, listener, new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String errorMsg, Integer errorCode) {
                invoke(errorMsg, errorCode.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(String errorMsg, int errorCode) {
                if (NativeLoader.this.isDebugContext(context)) {
                    Log.i(NativeLoader.this.getLogTag(), "Load low quality failed");
                    Log.i(NativeLoader.this.getLogTag(), errorMsg);
                }
                if (CollectionsKt.contains(NativeLoader.this.getActiveGroups(), viewGroup)) {
                    NativeLoader.this.getActiveGroups().remove(viewGroup);
                }
                AdCallback adCallback = listener;
                if (adCallback != null) {
                    // The listener receives the network's message. A null listener means the
                    // failure is only logged in debug mode.
                    adCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Static and public so NativeLoadCallback, a separate class, can move the chain into the
     * private loadLow. The parameters follow the order of NativeLoadCallback's fields, and
     * errorCode again becomes placement for the low tier.
     */
    public static Unit onCommonError(NativeLoader loader, Context context, int level, ViewGroup viewGroup, String scenario, int variant, int adType, AdCallback callback, String errorMsg, int errorCode) {
        if (loader.isDebugContext(context)) {
            Log.i(loader.getLogTag(), "Load Common quality failed");
            Log.i(loader.getLogTag(), errorMsg);
        }
        loader.loadLow(context, level, viewGroup, errorCode, scenario, variant, adType, callback);
        return Unit.INSTANCE;
    }

}
