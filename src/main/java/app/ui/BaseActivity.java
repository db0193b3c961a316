/*
 * Base for the app's screens. onCreate picks a light or dark theme, inflates the subclass layout,
 * colors the system bars and wires up a toolbar if there is one, then calls the initViews hook and
 * starts watching network state. The dark choice comes from a "theme_dark" intent extra when
 * present, else from the system night mode. Network changes arrive through LiveData tied to this
 * activity's lifecycle and are passed to onNetworkStateChanged for subclasses to override.
 * showMessage lets any thread show a short toast.
 */
package app.ui;

import kotlin.Unit;

import android.app.Application;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.MaterialToolbar;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import netmonitor.NetworkMonitor;
import netstate.NetworkState;

import app.res3.AttrIds;
import app.res3.StyleIds;
import app.res3.ViewIds;

import util.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Null when the layout has no view with the toolbar id, so callers of getToolbar must allow
     * for that.
     */
    private MaterialToolbar toolbar;

    private final void setupToolbar() {
        // Needs setContentView to have run first; otherwise findViewById finds nothing.
        setToolbar((MaterialToolbar) findViewById(ViewIds.toolbar));
        MaterialToolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        Toolbar navToolbar = getToolbar();
        if (navToolbar != null) {
            // Clicks on the navigation icon are routed through onNavigationClick.
            navToolbar.setNavigationOnClickListener(view -> onNavigationClick(BaseActivity.this, view));
        }
    }

    private static final void onNavigationClick(BaseActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.f0().l();
    }

    private static final void showToast(BaseActivity activity, String msg) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(msg, "$msg");
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    protected MaterialToolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * The same dark flag is passed for both the status bar and the navigation bar, with colors
     * read from the current theme's attributes, so this must run after the theme is set.
     */
    protected void setStatusBarColors(boolean isDark) {
        StatusBarUtils.setSystemBars(this, isDark, StatusBarUtils.getAttrColor(this, AttrIds.statusBarColor), isDark, StatusBarUtils.getAttrColor(this, AttrIds.navigationBarColor), false, 16, null);
    }

    /**
     * Empty hook, called after the toolbar is set up so that overrides can use the inflated views.
     */
    protected void initViews() {
    }

    protected void observeNetworkState() {
        NetworkMonitor.Companion companion = NetworkMonitor.INSTANCE;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        LiveData networkStates = companion.forApp(application).getNetworkStates();
        final class NetworkStateHandler extends Lambda implements Function1 {
            NetworkStateHandler() {
                super(1);
            }

            public final void handleNetworkState(NetworkState networkState) {
                BaseActivity activity = BaseActivity.this;
                Intrinsics.checkNotNullExpressionValue(networkState, "networkState");
                activity.onNetworkStateChanged(networkState);
            }

            @Override
            public Object invoke(Object obj) {
                handleNetworkState((NetworkState) obj);
                return Unit.INSTANCE;
            }
        }
        // Observing with this activity as lifecycle owner means updates stop on destroy without
        // manual removal. The function-style handler is wrapped in ChangeObserver to fit the
        // Observer interface.
        networkStates.observe(this, new ChangeObserver(new NetworkStateHandler()));
    }

    protected void applyTheme() {
        // onCreate calls this again after the toolbar setup; by default it sets the same theme
        // chosen at the start of onCreate.
        setTheme(isDarkThemeRequested() ? StyleIds.darkTheme : StyleIds.lightTheme);
    }

    protected boolean isSystemDarkMode() {
        // Masks uiMode with the night bits (0x30) and compares the result with the night-yes value
        // (0x20), the Android Configuration constants for dark mode.
        return (getResources().getConfiguration().uiMode & 48) == 32;
    }

    protected boolean isDarkThemeRequested() {
        // An explicit extra wins over the system setting; for example, "theme_dark" set to false
        // gives the light theme even in system dark mode.
        if (getIntent().hasExtra("theme_dark")) {
            BaseBundle extras = getIntent().getExtras();
            if (extras != null) {
                return extras.getBoolean("theme_dark");
            }
            return isSystemDarkMode();
        }
        return isSystemDarkMode();
    }

    protected void onNetworkStateChanged(NetworkState networkState) {
        // Does nothing by default; subclasses override it to react to network changes.
        Intrinsics.checkNotNullParameter(networkState, "networkState");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views resolve their attributes
        // against it.
        setTheme(isDarkThemeRequested() ? StyleIds.darkTheme : StyleIds.lightTheme);
        setContentView(getLayoutResId());
        setStatusBarColors(isDarkThemeRequested());
        setupToolbar();
        applyTheme();
        initViews();
        observeNetworkState();
    }

    protected void setToolbar(MaterialToolbar materialToolbar) {
        this.toolbar = materialToolbar;
    }

    protected void showMessage(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Posting through runOnUiThread lets background threads call this, since the Toast is
        // shown from the main thread.
        runOnUiThread(() -> showToast(BaseActivity.this, msg));
    }

    /**
     * This layout is inflated in onCreate, and setupToolbar finds a toolbar only if the layout
     * contains the toolbar id.
     */
    public abstract int getLayoutResId();

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
