/*
 * Shows a progress indicator when events or the load state report loading, and hides it on
 * completion, error or reset. onEvent reacts directly to fixed event codes. updateVisibility
 * follows the current LoadState, but only for states outside a fixed excluded set.
 */
package a9;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import W8.ColorRes;
import W8.IdRes;
import W8.LayoutRes;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import rc.BaseView;
import rc.LoadState;

public final class LoadingView extends BaseView {
    public LoadingView(Context context) {
        super(context);
    }

    private final boolean isUpdatableState(LoadState loadState) {
        int state = loadState.getState();
        // Returns false for states -2, -1, 0, 1 and 5, so those states leave the current
        // visibility untouched. State 3, for example, lets isLoading decide.
        return state != -2 && state != -1 && state != 0 && state != 1 && state != 5;
    }

    @Override
    public int getPriority() {
        return mediumPriority(1);
    }

    @Override
    protected void onReset() {
        super.onReset();
        setViewVisibility(8);
    }

    @Override
    protected void updateVisibility() {
        super.updateVisibility();
        LoadState loadState = getLoadState();
        if (loadState != null && isUpdatableState(loadState)) {
            // 0 and 8 are the values of View.VISIBLE and View.GONE.
            setViewVisibility(loadState.isLoading() ? 0 : 8);
        }
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        View inflate = LayoutInflater.from(context).inflate(LayoutRes.layoutLoading, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void onEventEnd(int eventCode, Bundle bundle) {
    }

    @Override
    public void onInitViews() {
        // MULTIPLY multiplies the tint color with the drawable's own pixels, so transparent areas
        // stay transparent.
        super.onInitViews();
        ((ProgressBar) findView(IdRes.progressLoading)).getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), ColorRes.colorLoadingIndicator), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        // -99050, -99010 and -99001 show the indicator. -99052, -99015, -99011, -99007 and -99005
        // reach the hide call at the end. Any other code returns unchanged. For example, -99011
        // hits the inner break, leaves both switches and falls through to the hide call.
        if (eventCode != -99052) {
            switch (eventCode) {
                case -99050:
                case -99010:
                case -99001:
                    setViewVisibility(0);
                    return;
                default:
                    switch (eventCode) {
                        case -99015:
                        case -99011:
                        case -99007:
                        case -99005:
                            break;
                        default:
                            return;
                    }
            }
        }
        setViewVisibility(8);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error hides the indicator, whatever its code.
        setViewVisibility(8);
    }
}
