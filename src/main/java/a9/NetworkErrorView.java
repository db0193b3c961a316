/*
 * Shows an error panel with a message and an action button, driven by network-state values and
 * error events, and turns a button click into a retry or replay request carrying the last known
 * position. updateState and onErrorEvent choose the message and record in state which of three
 * error kinds is showing. setErrorShowing is the one place that changes visibility: it clears
 * state on hide, sends event 1050 on show, and copies the flag into the shared state under
 * show_error. onClick reads state to choose the request, and currentPosition is kept up to date
 * from -99019 events.
 */
package a9;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import W8.IdRes;
import W8.LayoutRes;
import W8.StringRes;

import kotlin.jvm.internal.Intrinsics;

import nc.BundleFactory;

import rc.BaseView;

import vc.NetworkStateReader;

public final class NetworkErrorView extends BaseView implements View.OnClickListener {
    /**
     * Last position reported by a -99019 event, reset to 0 by -99001, and sent with every retry or
     * replay request.
     */
    private int currentPosition;
    private TextView messageView;
    private AppCompatButton retryButton;
    private boolean showingError;
    /**
     * 0 means no error kind is recorded; otherwise it holds one of the three constants below.
     * setErrorShowing(false) always sets it back to 0.
     */
    private int state = 0;
    private final int stateLoading = 3;
    private final int stateOffline = 1;
    private final int stateServerError = 2;

    public NetworkErrorView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private final void setErrorShowing(boolean show) {
        this.showingError = show;
        int visibility = 8;
        if (show) {
            visibility = 0;
        }
        setViewVisibility(visibility);
        if (!show) {
            this.state = 0;
        } else {
            notifyEvent(1050, (Bundle) null);
        }
        getSharedState().putBoolean("show_error", show);
    }

    private final void updateState(int networkState) {
        // Nothing is shown unless the shared state marks the current resource as a network one.
        // Otherwise a negative value selects the offline message, exactly 1 hides an error that is
        // already showing, and any other value, such as 0 or 2, selects the warning message and
        // the server-error kind.
        if (!getSharedState().getBoolean("is_network_resource")) {
            setErrorShowing(false);
        } else if (networkState < 0) {
            this.state = this.stateOffline;
            TextView textView = this.messageView;
            if (textView != null) {
                textView.setText(StringRes.textNetworkUnavailable);
            }
            AppCompatButton appCompatButton = this.retryButton;
            if (appCompatButton != null) {
                appCompatButton.setText(StringRes.textRetry);
            }
            setErrorShowing(true);
        } else if (networkState == 1) {
            if (this.showingError) {
                setErrorShowing(false);
            }
        } else {
            this.state = this.stateServerError;
            TextView textView2 = this.messageView;
            if (textView2 != null) {
                textView2.setText(StringRes.textNetworkWarning);
            }
            AppCompatButton appCompatButton2 = this.retryButton;
            if (appCompatButton2 != null) {
                appCompatButton2.setText(StringRes.textNetworkWarningAction);
            }
            setErrorShowing(true);
        }
    }

    @Override
    public int getPriority() {
        return lowPriority(0);
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        View inflate = LayoutInflater.from(context).inflate(LayoutRes.layoutNetworkError, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void onEventEnd(int eventCode, Bundle bundle) {
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.messageView = (TextView) findView(IdRes.textMessage);
        this.retryButton = (AppCompatButton) findView(IdRes.buttonRetry);
        AppCompatButton appCompatButton = this.retryButton;
        Intrinsics.checkNotNull(appCompatButton);
        appCompatButton.setOnClickListener(this);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // The kind is recorded even when a panel is already up, so a later click retries instead
        // of replaying. The message is only replaced when nothing is showing.
        this.state = this.stateLoading;
        if (!this.showingError) {
            TextView textView = this.messageView;
            if (textView != null) {
                textView.setText(StringRes.textErrorMessage);
            }
            AppCompatButton appCompatButton = this.retryButton;
            if (appCompatButton != null) {
                appCompatButton.setText(StringRes.textRetry);
            }
            setErrorShowing(true);
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == IdRes.buttonRetry) {
            Bundle bundle = BundleFactory.create();
            bundle.putInt("current_position", this.currentPosition);
            // state is read before setErrorShowing(false) clears it to 0. The server-error kind
            // asks for a replay, the offline and loading kinds ask for a retry, and with state 0
            // the click does nothing.
            int currentState = this.state;
            if (currentState == this.stateServerError) {
                setErrorShowing(false);
                requestReplay(bundle);
            } else if (currentState == this.stateOffline) {
                setErrorShowing(false);
                requestRetry(bundle);
            } else if (currentState == this.stateLoading) {
                setErrorShowing(false);
                requestRetry(bundle);
            }
        }
    }

    @Override
    public void onDataChanged(String key, Object data) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(data, "data");
        super.onDataChanged(key, data);
        // For this key, data must be an Integer or the cast throws.
        if (Intrinsics.areEqual("network_state", key)) {
            int intValue = ((Integer) data).intValue();
            // The retry must be requested before updateState, because updateState(1) clears
            // showingError and this check would then never pass.
            if (intValue == 1 && this.showingError) {
                Bundle bundle = BundleFactory.create();
                bundle.putInt("current_position", this.currentPosition);
                requestRetry(bundle);
            }
            updateState(intValue);
        }
    }

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99019) {
            // A -99019 event without a bundle throws here.
            Intrinsics.checkNotNull(bundle);
            this.currentPosition = bundle.getInt("current_position");
        } else if (eventCode == -99001) {
            this.currentPosition = 0;
            // -99001 resets the position and re-evaluates the panel from the platform's current
            // network state.
            updateState(NetworkStateReader.getNetworkState(getContext()));
        }
    }
}
