/*
 * Failure callback for the common tier of NativeLoader: it stores that call's arguments and, when
 * invoked with an error message and code, forwards them with the stored values to
 * NativeLoader.onCommonError, which logs and moves on to the low tier.
 */
package ads;

import listeners.AdCallback;

import android.content.Context;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function2;

public final class NativeLoadCallback implements Function2 {
    public final NativeLoader loader;
    public final Context context;
    public final int adIndex;
    public final ViewGroup viewGroup;
    public final String scenario;
    public final int adWidth;
    public final int adHeight;
    public final AdCallback callback;

    public NativeLoadCallback(NativeLoader loader, Context context, int adIndex, ViewGroup viewGroup,
                                String scenario, int adWidth, int adHeight, AdCallback callback) {
        this.loader = loader;
        this.context = context;
        this.adIndex = adIndex;
        this.viewGroup = viewGroup;
        this.scenario = scenario;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object errorMsg, Object errorCode) {
        return NativeLoader.onCommonError(loader, context, adIndex, viewGroup, scenario, adWidth, adHeight, callback, (String) errorMsg, (Integer) errorCode);
    }
}
