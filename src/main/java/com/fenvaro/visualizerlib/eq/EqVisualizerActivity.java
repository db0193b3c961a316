/*
 * Hosts a visualizer screen that shows either a native OpenGL visualizer, for indexes inside
 * VisualizerManager's visualizerNames, or a Canvas-based VisualizerView with one of four
 * renderers, for the four indexes just past that array. onCreate checks permissions, sets up the
 * theme and window, inflates the layout, builds the view for visualizerIndex and creates the timer
 * that fades the top control panel. The left and right buttons step visualizerIndex, and
 * changeVisualizer tears down whichever kind of view is active and builds the one the new index
 * selects. Handler messages tagged with a ticket counter hide the controls four seconds after the
 * last touch or key. onPause and onDestroy release the visualizer, its loader, the system-UI
 * listener and the VisualizerView.
 */
package com.fenvaro.visualizerlib.eq;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.carlosrafaelgn.fplay.visualizer.OpenGLVisualizerJni;

import com.fenvaro.visualizerlib.ResAnim;
import com.fenvaro.visualizerlib.ResId;
import com.fenvaro.visualizerlib.ResLayout;
import com.fenvaro.visualizerlib.ResString;
import com.fenvaro.visualizerlib.VisualizerActivity;
import com.fenvaro.visualizerlib.core.ActivityCallbacks;
import com.fenvaro.visualizerlib.core.VisualizerBase;
import com.fenvaro.visualizerlib.core.VisualizerCallbacks;
import com.fenvaro.visualizerlib.device.DeviceCheck;
import app.logging.Logger;
import com.fenvaro.visualizerlib.device.PermissionUtil;
import com.fenvaro.visualizerlib.device.ScreenUtil;
import com.fenvaro.visualizerlib.device.SettingsLauncher;
import com.fenvaro.visualizerlib.manager.MessageScheduler;
import com.fenvaro.visualizerlib.manager.VisualizerLoader;
import com.fenvaro.visualizerlib.manager.VisualizerManager;
import com.fenvaro.visualizerlib.timer.UiAnimTimer;
import com.fenvaro.visualizerlib.ui.VisualizerTheme;
import com.fenvaro.visualizerlib.view.BgButton;
import com.fenvaro.visualizerlib.view.InterceptableLayout;
import com.fenvaro.visualizerlib.view.MenuTinter;
import com.fenvaro.visualizerlib.view.TextIcon;
import com.fenvaro.visualizerlib.view.TintColors;
import com.fenvaro.visualizerlib.view.TintDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 均衡器可视化界面
 */
public class EqVisualizerActivity extends AppCompatActivity
        implements VisualizerCallbacks.VisualizerListener, Handler.Callback, View.OnClickListener,
        MenuItem.OnMenuItemClickListener, View.OnCreateContextMenuListener,
        View.OnTouchListener, UiAnimTimer.TimerListener, ActivityCallbacks {
    /**
     * Wraps the decor view's system UI visibility flags and forwards each visibility change to the
     * activity's Handler.Callback as a MSG_UI_VISIBILITY message. It keeps both references until
     * detach nulls them. After that every method returns early, so a detached helper cannot be
     * reused and the activity creates a new one.
     */
    private static final class SystemUiHelper implements View.OnSystemUiVisibilityChangeListener {
        private Handler.Callback callback;
        private View rootView;

        /**
         * Layout flags plus immersive mode, without HIDE_NAVIGATION or LOW_PROFILE, so applying
         * these flags lets the navigation bar show while content stays laid out behind it.
         */
        @SuppressLint("InlinedApi")
        private static final int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

        public SystemUiHelper(View rootView, Handler.Callback callback) {
            this.rootView = rootView;
            this.callback = callback;
        }

        /**
         * Applies UI_OPTIONS before registering the listener. Calling it again reapplies the flags
         * and re-registers the same listener. Any Throwable from the view is only printed, so
         * attaching never aborts the caller.
         */
        public void attach() {
            hideUi();
            if (rootView == null)
                return;
            try {
                rootView.setOnSystemUiVisibilityChangeListener(this);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Unregisters the listener and drops both references, which turns every later call on this
         * helper into a no-op.
         */
        public void detach() {
            if (rootView != null) {
                try {
                    rootView.setOnSystemUiVisibilityChangeListener(null);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                rootView = null;
            }
            callback = null;
        }

        /**
         * In spite of its name, this adds LOW_PROFILE and HIDE_NAVIGATION to the layout flags,
         * which hides the navigation bar and dims the status icons. The activity calls it from
         * showSystemUi when the auto-hide message fires.
         */
        @SuppressLint("InlinedApi")
        public void showUi() {
            if (rootView == null)
                return;
            try {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Reapplies UI_OPTIONS, dropping HIDE_NAVIGATION so the navigation bar can come back. The
         * activity calls it on touch through hideSystemUi.
         */
        public void hideUi() {
            if (rootView == null)
                return;
            try {
                rootView.setSystemUiVisibility(UI_OPTIONS);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        @Override
        @SuppressLint("InlinedApi")
        public void onSystemUiVisibilityChange(int visibility) {
            if (rootView == null)
                return;
            // Only the HIDE_NAVIGATION bit is forwarded in arg1: 0 means the navigation bar is
            // visible and nonzero means it is hidden, which is the test handleMessage makes.
            if (callback != null)
                MessageScheduler.send(callback, EqVisualizerActivity.MSG_UI_VISIBILITY, visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 0);
        }
    }

    /**
     * Root container that holds the active visualizer view. It also reports intercepted touches to
     * onTouch, so taps on any child restart the auto-hide countdown.
     */
    private InterceptableLayout controlsPanel;
    /**
     * Top bar whose background and button text alpha onTick animates; it is set to GONE when a
     * fade-out finishes.
     */
    private RelativeLayout panelLayout;
    private View statusView;
    private BgButton backButton, moreButton;
    private ImageButton rightButton, leftButton;
    /**
     * Values from 0 to visualizerNames.length - 1 select an OpenGL visualizer; length through
     * length + 3 select the line, bar, dual-paint and wave renderers of eqView.
     */
    private int visualizerIndex;
    /**
     * Re-entry guard for switchVisualizer: true means a switch may start. It is set false for the
     * duration of a switch.
     */
    private boolean switching = true;

    /**
     * controlsVisible is a snapshot taken on touch and key events that gates whether clicks reach
     * the visualizer. paused records whether onActivityPause was already sent. windowFocused gates
     * the auto-hide message.
     */
    private boolean fullscreen, hiddenControls, controlsVisible, paused, windowFocused;
    /**
     * visualizerOrientation 0 means the visualizer does not fix the orientation, and
     * applyWindowFlags treats 2 as portrait. controlsState is 1 while fading in, -1 while fading
     * out and 0 when idle. lastFrameTime holds truncated uptime milliseconds.
     */
    private int visualizerOrientation, controlsState, lastFrameTime;
    /**
     * Auto-hide message. Its arg1 carries the messageTicket value current when it was scheduled.
     */
    private static final int MSG_HIDE_CONTROLS = 0x0400; // 1024
    private static final int MSG_UI_VISIBILITY = 0x0401; // 1025
    /**
     * Current panel opacity from 0 to 1, advanced by onTick.
     */
    private float controlsAlpha;
    private TintColors primaryColors, secondaryColors;
    private TintDrawable backgroundDrawable;
    private VisualizerTheme.DisplaySize displaySize;
    /**
     * 当前活动的visualizer实例
     */
    private VisualizerBase visualizer;
    private VisualizerLoader visualizerLoader;
    private UiAnimTimer animTimer;
    /**
     * Incremented on every scheduleControlsHide, so a hide message posted earlier carries an older
     * value and handleMessage ignores it.
     */
    private int messageTicket;
    private VisualizerView eqView;

    /**
     * 设置线性可视化器
     */
    private void setupLineVisualizer() {
        // Adds a cyan anti-aliased line renderer. eqView must already exist, so this is only
        // called from createEqView or showVisualizerAt.
        final Paint linePaint = new Paint();
        linePaint.setStrokeWidth(3f);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.rgb(0, 252, 255));
        final LineVisualizer lineRenderer = new LineVisualizer(3, linePaint, true);
        eqView.addRenderer(lineRenderer);
    }

    /**
     * 设置条形可视化器
     */
    private void setupBarVisualizer() {
        final Paint barPaint = new Paint();
        barPaint.setStrokeWidth(8f);
        barPaint.setAntiAlias(true);
        // LIGHTEN keeps the lighter of each bar pixel and what is already drawn, so overlapping
        // bars brighten rather than cover each other.
        barPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        barPaint.setColor(Color.argb(255, 222, 92, 143));
        final BarVisualizer barRenderer = new BarVisualizer(barPaint, 32, true);
        eqView.addRenderer(barRenderer);
    }

    /**
     * 设置波形可视化器
     */
    private void setupWaveVisualizer() {
        final Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(3f);
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(Color.argb(255, 222, 92, 143));
        final WaveVisualizer waveRenderer = new WaveVisualizer(wavePaint, true);
        eqView.addRenderer(waveRenderer);
    }

    /**
     * 设置双画笔可视化器
     */
    private void setupDualPaintVisualizer() {
        // The ring paint is a thin, mostly transparent blue (alpha 88), and the bar paint is a
        // thicker, mostly opaque white (alpha 188); both go to one DualPaintVisualizer.
        final Paint ringPaint = new Paint();
        ringPaint.setStrokeWidth(1f);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.argb(88, 0, 128, 255));
        final Paint barPaint = new Paint();
        barPaint.setStrokeWidth(5f);
        barPaint.setAntiAlias(true);
        barPaint.setColor(Color.argb(188, 255, 255, 255));
        final DualPaintVisualizer dualPaintRenderer = new DualPaintVisualizer(ringPaint, barPaint, true);
        eqView.addRenderer(dualPaintRenderer);
    }

    /**
     * 初始化Visualizer并配置相关组件
     */
    private void initVisualizer() {
        // Builds the view for the current index and adds it to controlsPanel. An in-range index
        // creates the OpenGL visualizer, and fullscreen must be read from it here because
        // updateVisualizerLayout uses it below. Any other index creates eqView instead.
        if (isValidIndex(visualizerIndex)) {
            initOpenGlVisualizer();
            fullscreen = visualizer.isFullscreen();
            ((View) visualizer).setOnClickListener(this);
            controlsPanel.addView((View) visualizer);
        } else {
            createEqView();
            controlsPanel.addView(eqView);
        }
        //保证这三个child在最前
        panelLayout.bringToFront();
        // A newly added child is drawn on top, so the panel and both arrow buttons are raised
        // again to stay above the visualizer.
        rightButton.bringToFront();
        leftButton.bringToFront();
        // Passing true makes updateVisualizerLayout recompute displaySize from the current
        // configuration before sizing the view.
        updateVisualizerLayout(true);
    }

    /**
     * 清理系统UI
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void cleanupSystemUi(){
        // The helper is only created when hiddenControls is set (see ensureSystemUiHelper), so the
        // same test guards its teardown.
        if (hiddenControls && systemUiHelper != null) {
            systemUiHelper.detach();
            systemUiHelper = null;
        }
    }

    /**
     * 应用右侧的系统导航栏安全区域偏移边距
     */
    private void applyRightMarginIfNeeded() {
        // Copies the current params into new FrameLayout params, so width and height are kept, and
        // sets the right margin to the navigation bar width. For example, a width of 126 px gives
        // a right margin of 126 px. A width of 0 or less leaves the params untouched, and any
        // exception is only logged.
        try {
            int navigationBarWidth = ScreenUtil.getNavigationBarWidth(this);
            if (navigationBarWidth > 0) {
                FrameLayout.LayoutParams layoutParamsM = new FrameLayout.LayoutParams(controlsPanel.getLayoutParams());
                layoutParamsM.setMargins(0, 0, navigationBarWidth, 0);
                controlsPanel.setLayoutParams(layoutParamsM);
                Logger.debug("2这里水平的时候设置右侧偏移距离为：" + navigationBarWidth);
            }
        } catch (Exception e) {
            Logger.log("initViewAndListener", "异常##" + e.getMessage());
        }
    }

    /**
     * 清除右侧安全区域的页边距设置（即重置为0）
     */
    private void clearRightMargin() {
        // Resets all margins to 0, but only when a positive navigation bar width is reported. With
        // a width of 0 the params are left as they are.
        try {
            int navigationBarWidth = ScreenUtil.getNavigationBarWidth(this);
            if (navigationBarWidth > 0) {
                FrameLayout.LayoutParams layoutParamsM = new FrameLayout.LayoutParams(controlsPanel.getLayoutParams());
                layoutParamsM.setMargins(0, 0, 0, 0);
                controlsPanel.setLayoutParams(layoutParamsM);
                Logger.debug("1这里水平的时候设置右侧偏移距离为：" + navigationBarWidth);
            }
        } catch (Exception e) {
            Logger.log("initViewAndListener", "异常##" + e.getMessage());
        }
    }

    /**
     * 清理可视化器及系统资源
     */
    private void finalCleanup() {
        // Releases the loader before the visualizer. The visualizer is cancelled and released,
        // then onVisualizerReleased pauses it once, releases its view and nulls the field.
        // Afterward the view and timer fields are nulled, so setControlsVisible, onTick and
        // updateVisualizerLayout return early through their null checks.
        Log.d("TAGF", "finalCleanup_" + (visualizerLoader != null) + "_" + (visualizer != null));
        if (visualizerLoader != null) {
            visualizerLoader.setActive(false);
            visualizerLoader.release();
            visualizerLoader = null;
        }
        if (visualizer != null) {
            visualizer.cancelLoading();
            visualizer.release();
            onVisualizerReleased();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cleanupSystemUi();
        }
        if (animTimer != null)
            animTimer.stop();
        displaySize = null;
        controlsPanel = null;
        panelLayout = null;
        backButton = null;
        moreButton = null;
        animTimer = null;
        primaryColors = null;
        secondaryColors = null;
        backgroundDrawable = null;
    }

    /**
     * 清理EqVisualizerView资源
     */
    private void releaseEqView(){
        // Clears the renderers and stops capture before dropping the reference; the view is not
        // removed from controlsPanel here.
        if (eqView != null) {
            eqView.clearRenderers();
            eqView.disableCapture();
            eqView = null;
        }
    }
    /**
     * 安排隐藏控制UI元素（如系统栏）的定时任务
     */
    private void scheduleControlsHide() {
        // Does nothing unless the visualizer asked for hidden controls. Otherwise it bumps the
        // ticket, cancels any pending hide message and posts a new one 4000 ms after the current
        // uptime. For example, a ticket of 6 makes a message still carrying 5 compare unequal.
        if (!hiddenControls)
            return;
        ++messageTicket;
        MessageScheduler.cancel(this, MSG_HIDE_CONTROLS);
        MessageScheduler.schedule(this, MSG_HIDE_CONTROLS, messageTicket, 0, 4000 + SystemClock.uptimeMillis());
    }


    /**
     * Runs when the auto-hide fires. The helper hides the navigation bar and FLAG_FULLSCREEN hides
     * the status bar; hideSystemUi undoes both.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void showSystemUi(){
        if (hiddenControls && systemUiHelper != null) {
            systemUiHelper.showUi();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returns true for every message, including unknown ones, so none falls through to another
     * handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_CONTROLS:
                // A stale ticket means a newer touch restarted the countdown. Without window focus
                // the hide is skipped, and onWindowFocusChanged schedules a fresh one when focus
                // returns.
                if (msg.arg1 == messageTicket && windowFocused) {
                    setControlsVisible(false);
                    showSystemUi();
                }
                break;
            case MSG_UI_VISIBILITY:
                // When the navigation bar comes back, the controls are shown and the countdown
                // restarts; when it hides, the controls fade out.
                if (msg.arg1 == 0 /* this means that the navigation bar is visible */) {
                    setControlsVisible(true);
                    scheduleControlsHide();
                } else {
                    setControlsVisible(false);
                }
                break;
        }
        return true;
    }

    /**
     * Returns true only when every permission in the array is granted, and true for an empty
     * array. It does not request the missing ones; onCreate finishes the activity when this
     * returns false.
     */
    private boolean hasPermissions(Activity mActivity, String[] PERMISSIONS){
        List<String> needCheckPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                needCheckPermissions.add(permission);
            }
        }
        if (!needCheckPermissions.isEmpty()) {
            String[] showPermissions = new String[needCheckPermissions.size()];
            for (int i = 0; i < needCheckPermissions.size(); i++) {
                showPermissions[i] = needCheckPermissions.get(i);
            }
            return false;
        }
        return true;
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        // Order matters: the manager is initialised before anything reads it, and initUiState sets
        // up VisualizerTheme before applyTheme and initColorsAndSettings read its colors. This
        // activity is registered for callbacks here and removed in onDestroy.
        initVisualizerManager();
        initUiState();
        initLibrary();
        applyTheme();
        initColorsAndSettings();
        applyWindowFlags();
        updateSystemUi();
        VisualizerManager.getInstance().addActivityCallbacks(this);
    }

    private void initVisualizerManager() {
        VisualizerManager.getInstance().init(getApplication());
    }

    /**
     * windowFocused starts true so the first auto-hide can fire before any focus callback.
     * displaySize is only created when textColors exists. Without it, updateVisualizerLayout,
     * onConfigurationChanged, the context menu and onTick all return early.
     */
    private void initColorsAndSettings() {
        windowFocused = true;
        if (VisualizerTheme.textColors != null) {
            primaryColors = new TintColors(VisualizerTheme.textColors.getDefaultColor(), VisualizerTheme.accentColor);
            secondaryColors = new TintColors(VisualizerTheme.textColors.getDefaultColor(), VisualizerTheme.textColors.getDefaultColor());
            displaySize = new VisualizerTheme.DisplaySize();
        }
    }

    /**
     * Deactivates any OpenGL loader, then builds a match-parent VisualizerView that forwards
     * clicks here. The renderer is chosen by offset past the names array. For example, with 8
     * names, index 8 gives the line, 9 the bar, 10 dual paint and 11 the wave. Any other index
     * adds no renderer.
     */
    private void createEqView(){
        Log.d("TAGF", "initEqVisualizer");
        if (visualizerLoader != null)
            visualizerLoader.setActive(false);
        eqView = new VisualizerView(EqVisualizerActivity.this);
        eqView.setOnClickListener(this);
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        eqView.setLayoutParams(lp);
        eqView.startCapture(0);
        final int VISUALIZER_COUNT = VisualizerManager.getInstance().visualizerNames.length;
        if (visualizerIndex == VISUALIZER_COUNT) {
            setupLineVisualizer();
        } else if (visualizerIndex == VISUALIZER_COUNT+1) {
            setupBarVisualizer();
        } else if (visualizerIndex == VISUALIZER_COUNT+2) {
            setupDualPaintVisualizer();
        } else if (visualizerIndex == VISUALIZER_COUNT+3) {
            setupWaveVisualizer();
        }
    }

    /**
     * 重置消息调度器
     */
    private void initLibrary() {
        // Resets the shared scheduler before this activity posts hide or visibility messages
        // through it.
        MessageScheduler.reset();
    }

    /**
     * 应用主题样式
     */
    private void applyTheme() {
        // A themeRes of 0 means no theme is configured, so nothing is applied.
        if (VisualizerTheme.themeRes != 0) {
            VisualizerTheme.applyTheme(this);
        }
    }

    /**
     * 设置控制面板可见性状态（带动画过渡）
     *
     * @param visible true为显示，false为隐藏。
     */
    private void setControlsVisible(boolean visible) {
        // Returns early when animTimer is null, which is the case whenever the visualizer does not
        // require hidden controls, so the panel then never fades.
        if (panelLayout == null || animTimer == null)
            return;
        if (visible) {
            if (panelLayout.getVisibility() != View.VISIBLE)
                panelLayout.setVisibility(View.VISIBLE);
            //左右按钮显示
            if(rightButton.getVisibility()!=View.VISIBLE && leftButton.getVisibility()!=View.VISIBLE) {
                // The arrow buttons are always toggled together, so both being hidden is the
                // normal case for showing them again; they are then raised above the visualizer.
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.bringToFront();
                leftButton.bringToFront();
            }
            // Sets the fade direction and starts the 16 ms timer only if it is idle. If a fade-out
            // is still running, the same timer simply reverses from the current alpha.
            controlsState = 1;
            if (!animTimer.isRunning()) {
                lastFrameTime = (int) SystemClock.uptimeMillis();
                animTimer.start(16);
            }
        } else {
            //左右按钮消失
            rightButton.setVisibility(View.GONE);
            // The arrow buttons vanish at once rather than fading. If the panel is already GONE,
            // no fade-out is started.
            leftButton.setVisibility(View.GONE);
            if (panelLayout.getVisibility() == View.GONE) {
                return;
            }
            controlsState = -1;
            if (!animTimer.isRunning()) {
                lastFrameTime = (int) SystemClock.uptimeMillis();
                animTimer.start(16);
            }
        }
    }

    /**
     * 应用窗口标志及方向配置
     */
    private void applyWindowFlags() {
        // With visualizerOrientation 0, landscape is requested when VisualizerTheme.landscape is
        // false. Otherwise landscape is requested unless the value is 2. For example, 0 with
        // landscape true gives portrait, 1 gives landscape and 2 gives portrait. Hidden-controls
        // visualizers also get fullscreen, show-when-locked and keep-screen-on. Otherwise the
        // lock-screen flags follow showOverLockScreen, and keep-screen-on is always added.
        setRequestedOrientation((visualizerOrientation == 0 ? !VisualizerTheme.landscape : visualizerOrientation != 2) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setBackgroundDrawable(new TintDrawable(VisualizerTheme.backgroundColor));
        if (hiddenControls) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            if (VisualizerTheme.showOverLockScreen)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 初始化用户界面状态
     */
    private void initUiState() {
        // The screen size is passed for both size arguments before the theme is marked loaded and
        // refreshed.
        VisualizerTheme.setup(this, ScreenUtil.getScreenSize(this), ScreenUtil.getScreenSize(this));
        VisualizerTheme.setLoaded(true);
        VisualizerTheme.refresh();
        // Request code 1002 is answered in onRequestPermissionsResult, which switches to the
        // current OpenGL visualizer once everything is granted.
        PermissionUtil.requestPermission(this, 1002);
    }

    /**
     * 查找并绑定所有UI控件
     */
    private void findViews() {
        // Must run after setContentView. Every later method uses these fields, and the click and
        // intercepted-touch listeners are wired here.
        controlsPanel = ((InterceptableLayout) findViewById(ResId.av_panelControls));
        panelLayout = ((RelativeLayout)findViewById(ResId.av_panelLayout));
        backButton = (BgButton) findViewById(ResId.av_backBtn);
        backButton.setIcon("_");
        // In right-to-left layouts the back button is rotated 180 degrees about its centre, and
        // fillAfter keeps it rotated after the animation ends.
        if (DeviceCheck.layoutDirection.isRtl()) {
            RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            backButton.startAnimation(rotate);
        }
        moreButton = (BgButton) findViewById(ResId.av_moreBtn);
        rightButton = (ImageButton) findViewById(ResId.av_rightBtn);
        leftButton = (ImageButton) findViewById(ResId.av_leftBtn);
        rightButton.bringToFront();
        leftButton.bringToFront();
        controlsPanel.setOnClickListener(this);
        controlsPanel.setInterceptedTouchEventListener(this);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        statusView = findViewById(ResId.av_status_view);
        try {
            // With side navigation the right margin is reset; otherwise the navigation bar width
            // is reserved on the right.
            if(ScreenUtil.hasSideNavigation(this)) {
                clearRightMargin();
            } else {//根据横竖屏适配对应的导航栏宽度，设置右边距
                applyRightMarginIfNeeded();
            }
        } catch (Exception e) {
            Logger.log("initViewAndListener", "异常##" + e.getMessage());
        }
        // The spacer is sized to the status bar height so the panel sits below the status bar that
        // applyFullscreen lets content draw under.
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = VisualizerActivity.getStatusBarHeight(this);
        statusView.setLayoutParams(layoutParams);
    }

    /**
     * 初始化效果
     */
    private void initOpenGlVisualizer() {
        // Stops eqView capture first so only one view consumes audio data.
        if (eqView != null) {
            eqView.disableCapture();
        }
        // Uses the manager's currentIndex, which onCreate and changeVisualizer keep equal to
        // visualizerIndex for in-range indexes.
        final Intent params = createVisualizerIntent(VisualizerManager.getInstance().currentIndex);
        if (params != null) {
            String visualizerClassName = params.getStringExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME");
            // An intent naming a class outside the expected package prefix returns before any
            // visualizer is created, leaving the field unchanged.
            if (visualizerClassName != null && !visualizerClassName.startsWith("br.com.carlosrafaelgn.fplay")) {
                return;
            }
        }
        visualizer = new OpenGLVisualizerJni(this, true, params);
        final int type;
        if (visualizer != null) {
            visualizerOrientation = visualizer.requiredOrientation();
            hiddenControls = visualizer.requiresHiddenControls();
            // Data type 0 is loaded directly below. Any other type is loaded through a
            // VisualizerLoader that reports back to this activity's callbacks.
            type = (visualizer.requiredDataType() == 0) ? 0 : 1;
        } else {
            visualizerOrientation = 0;
            hiddenControls = false;
            type = 0;
        }
        visualizerLoader = null;
        if (visualizer != null) {
            // paused is cleared because onActivityResume is sent next. onVisualizerReleased relies
            // on it to send onActivityPause exactly once.
            paused = false;
            visualizer.onActivityResume();
            if (type == 0) {
                visualizer.load();
            } else {
                visualizerLoader = new VisualizerLoader(visualizer, this);
            }
        }
    }

    /**
     * Exists only while hiddenControls is set, from ensureSystemUiHelper until cleanupSystemUi.
     */
    private SystemUiHelper systemUiHelper;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void ensureSystemUiHelper() {
        // Creates the helper lazily on the decor view and re-attaches it on every call, which
        // reapplies UI_OPTIONS.
        if (!hiddenControls)
            return;
        if (systemUiHelper == null) {
            systemUiHelper = new SystemUiHelper(getWindow().getDecorView(), this);
        }
        systemUiHelper.attach();
    }

    /**
     * 更新系统UI设置
     */
    private void updateSystemUi() {
        ensureSystemUiHelper();
    }

    /**
     * 更新可视化器布局（根据横竖屏和全屏状态调整）
     *
     * @param resetControls 是否先应用当前配置
     */
    private void updateVisualizerLayout(boolean resetControls) {
        // Does nothing until displaySize exists. It resets the fade to idle at full opacity, then
        // sizes the OpenGL view: full screen when fullscreen; the visualizer's desired size,
        // centred, when hiddenControls is set; otherwise below the panel down to the bottom.
        // eqView keeps its own match-parent params.
        if (displaySize == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = null;
        // True re-reads the current configuration into displaySize. onConfigurationChanged passes
        // false because it already applied the new configuration.
        if (resetControls) {
            applyConfiguration(null);
        }
        controlsState = 0;
        controlsAlpha = 1;
        moreButton.setIcon("N");
        if (visualizer != null) {
            if (fullscreen) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            } else if (hiddenControls) {
                final Point desiredSize = (Point) visualizer.getDesiredSize(displaySize.width, displaySize.height);
                lp = new RelativeLayout.LayoutParams(desiredSize.x, desiredSize.y);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, ResId.av_panelLayout);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            ((View) visualizer).setLayoutParams(lp);
        }
        controlsPanel.requestLayout();
    }


    /**
     * 初始化界面动画定时器
     */
    private void initAnimTimer() {
        // The timer only exists for hidden-controls visualizers, and a null timer disables the
        // fades in setControlsVisible and onTick.
        if (hiddenControls) {
            animTimer = new UiAnimTimer(this, "UI Anim Timer", false, true, false);
        } else {
            animTimer = null;
        }
    }

    /**
     * 初始化背景色彩设置
     */
    private void initBackground() {
        // An alpha of 127 is half of 255, matching onTick's intAlpha >> 1 at full opacity, so the
        // first fade starts from the same value.
        backgroundDrawable = new TintDrawable(VisualizerTheme.backgroundColor);
        backgroundDrawable.setAlpha(127);
        panelLayout.setBackgroundDrawable(backgroundDrawable);
        // 设置返回按钮和更多按钮的文本颜色
        backButton.setTextColor(primaryColors);
        moreButton.setTextColor(primaryColors);
        if (!backButton.isInTouchMode())
            backButton.requestFocus();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void hideSystemUi() {
        // Brings the navigation bar back through the helper and clears FLAG_FULLSCREEN so the
        // status bar returns; runs on every touch and at the end of onCreate.
        if (hiddenControls && systemUiHelper != null) {
            systemUiHelper.hideUi();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 切换当前使用的Visualizer实例
     *
     * @param index 新的可视化器索引
     */
    private void switchVisualizer(int index) {
        // The guard drops calls that arrive while a switch is in progress; it is restored at the
        // end of the method.
        if (!switching) {
            return;
        }
        switching = false;
        try {
            // The old view is removed and released and its loader cancelled before the new one is
            // built. Any Throwable here is only logged, and the switch continues.
            if (visualizer != null) { // 存在旧的视图
                controlsPanel.removeView((View) visualizer);
                visualizer.release();
                visualizer = null;
            }
            if (visualizerLoader != null) {
                visualizerLoader.cancel();
                visualizerLoader = null;
            }
        } catch (Throwable ex){
            Logger.debug("release异常##" + ex.getMessage());
        }
        // Repeats the creation steps of initOpenGlVisualizer for the given index, without its
        // class-name check.
        final Intent intent = createVisualizerIntent(index);
        visualizer = new OpenGLVisualizerJni(this, true, intent);
        final int type;
        if (visualizer != null) {
            visualizerOrientation = visualizer.requiredOrientation();
            hiddenControls = visualizer.requiresHiddenControls();
            type = (visualizer.requiredDataType() == 0) ? 0 : 1;
        } else {
            visualizerOrientation = 0;
            hiddenControls = false;
            type = 0;
        }
        visualizerLoader = null;
        if (visualizer != null) {
            paused = false;
            visualizer.onActivityResume();
            if (type == 0) {
                visualizer.load();
            } else {
                visualizerLoader = new VisualizerLoader(visualizer, this);
            }
        }
        // Re-adds the new view and raises the panel and arrows back above it.
        if (visualizer != null && controlsPanel != null) {
            fullscreen = visualizer.isFullscreen();
            ((View) visualizer).setOnClickListener(this);
            controlsPanel.addView((View) visualizer);
            panelLayout.bringToFront();
            rightButton.bringToFront();
            leftButton.bringToFront();
        }
        updateVisualizerLayout(true);
        // The timer is created on first need, when a visualizer requiring hidden controls is shown
        // after one that did not.
        if (animTimer == null)
            initAnimTimer();
        updateSystemUi();
        switching = true;
    }

    /**
     * 更新当前正在使用的VisualizerView。
     */
    public void changeVisualizer() {
        // An in-range index drops eqView, stores the index as the manager's currentIndex and
        // switches the OpenGL view. Any other index releases the OpenGL view, deactivates its
        // loader without releasing it, and shows the matching eqView renderer.
        Log.d("TAGF", "changeAllVisualizer_"+visualizerIndex);
        if (isValidIndex(visualizerIndex)) {//opengl效果
            if (eqView != null) {
                eqView.clearRenderers();
                controlsPanel.removeView(eqView);
                eqView.disableCapture();
                eqView = null;
            }
            switchVisualizer(VisualizerManager.getInstance().currentIndex = visualizerIndex);
        } else { // eqView效果
            if (visualizer != null) {
                controlsPanel.removeView((View) visualizer);
                visualizer.release();
                visualizer = null;
            }
            if (visualizerLoader != null) {
                visualizerLoader.setActive(false);
            }
            showVisualizerAt(visualizerIndex);
        }
    }

    /**
     * True for 0 through length - 1. For example, with 8 names, 7 is valid and 8 selects an eqView
     * renderer.
     */
    private boolean isValidIndex(int index){
        if (index < 0 || index >= VisualizerManager.getInstance().visualizerNames.length) {
            return false;
        }
        return true;
    }

    /**
     * The index must be in range, since it indexes visualizerNames directly. Each known name adds
     * the class-name extra, and all except NORMAL also add a type number. PARTICE_VR and any
     * unknown name yield an intent with no extras.
     */
    private Intent createVisualizerIntent(int visualizerIndex) {
        final Intent intent = new Intent();
        String visualizerName = VisualizerManager.getInstance().visualizerNames[visualizerIndex];
        switch (visualizerName){
            case "NORMAL":
                intent.putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName());
                break;
            case "LIQUID":
                intent.putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName());
                intent.putExtra("com.fenvaro.visualizerlib.OpenGLVisualizerJni.EXTRA_VISUALIZER_TYPE", 1);
                break;
            case "SPIN":
                intent.putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName());
                intent.putExtra("com.fenvaro.visualizerlib.OpenGLVisualizerJni.EXTRA_VISUALIZER_TYPE", 2);
                break;
            case "SPECTRUM2":
                intent.putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName());
                intent.putExtra("com.fenvaro.visualizerlib.OpenGLVisualizerJni.EXTRA_VISUALIZER_TYPE", 6);
                break;
            case "PARTICLE":
                intent.putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName());
                intent.putExtra("com.fenvaro.visualizerlib.OpenGLVisualizerJni.EXTRA_VISUALIZER_TYPE", 3);
                break;
            case "PARTICE_IMMERSIVE":
                intent.putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName());
                intent.putExtra("com.fenvaro.visualizerlib.OpenGLVisualizerJni.EXTRA_VISUALIZER_TYPE", 4);
                break;
            case "PARTICE_VR":
                break;
            case "COLOR_WAVES":
                intent.putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName());
                intent.putExtra("com.fenvaro.visualizerlib.OpenGLVisualizerJni.EXTRA_VISUALIZER_TYPE", 8);
                break;
            case "LIQUIE_POWER_SAVER":
                intent.putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName());
                intent.putExtra("com.fenvaro.visualizerlib.OpenGLVisualizerJni.EXTRA_VISUALIZER_TYPE", 7);
                break;
        }
        return intent;
    }




    /**
     * When no eqView exists, createEqView picks the renderer from the visualizerIndex field rather
     * than this parameter. When one exists, its renderers are replaced using the parameter.
     * changeVisualizer passes the field, so both paths agree there.
     */
    public void showVisualizerAt(int visualizerIndex) {
        if (eqView == null) {
            createEqView();
            if (controlsPanel!=null) {
                controlsPanel.addView(eqView);
            }
            panelLayout.bringToFront();
            rightButton.bringToFront();
            leftButton.bringToFront();
            updateVisualizerLayout(true);
        } else {
            eqView.clearRenderers();
            final int VISUALIZER_COUNT = VisualizerManager.getInstance().visualizerNames.length;
            if (visualizerIndex == VISUALIZER_COUNT) {
                setupLineVisualizer();
            } else if (visualizerIndex == VISUALIZER_COUNT+1) {
                setupBarVisualizer();
            } else if (visualizerIndex == VISUALIZER_COUNT+2) {
                setupDualPaintVisualizer();
            } else if (visualizerIndex == VISUALIZER_COUNT+3) {
                setupWaveVisualizer();
            }
        }
    }

    /**
     * The index argument is ignored; the rebuild uses the visualizerIndex field.
     */
    @Override
    public void onVisualizerSelected(int visualizerIndex) {
        changeVisualizer();
    }

    /**
     * Shows a toast when the visualizer reports it is not supported.
     */
    @Override
    public void onNotSupported() {
        VisualizerTheme.showToast(ResString.visualizer_visualizer_not_supported);
    }
//####### ActivityCallbacks ##########################################################################
    @Override
    public void onLoadStart() {

    }

    /**
     * The load start and end callbacks need no action here.
     */
    @Override
    public void onLoadEnd() {

    }

    /**
     * Sends onActivityPause only if it was not already sent, then releases the view and nulls the
     * field, so a second call does nothing.
     */
    @Override
    public void onVisualizerReleased() {
        if (visualizer != null) {
            if (!paused) {
                paused = true;
                visualizer.onActivityPause();
            }
            visualizer.releaseView();
            visualizer = null;
        }
    }
// #####################################################################################################
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the visualizer, which may have started the activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (visualizer != null)
            visualizer.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * finish and the slide transition run after super, matching the back button in onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        this.overridePendingTransition(ResAnim.activity_vi_slide_right_in, ResAnim.activity_vi_slide_left_out);
    }

    /**
     * Arrow clicks wrap at EqConfig.VISUALIZER_COUNT. For example, with a count of 12, right from
     * 11 gives 0 and left from 0 gives 11.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
            this.overridePendingTransition(ResAnim.activity_vi_slide_right_in, ResAnim.activity_vi_slide_left_out);
        } else if (v == moreButton) {
            // Only tints the more button through onPrepareOptionsMenu; no menu is opened.
            onPrepareOptionsMenu(null);
        } else if (v == visualizer || v == controlsPanel) {
            // controlsVisible was captured on ACTION_DOWN in onTouch. A tap while the panel is
            // hidden therefore only reveals it, and a tap while it is shown reaches the
            // visualizer.
            if (visualizer != null && controlsVisible) {
                visualizer.onClick();
            }
        } else if(v == eqView) {
            setControlsVisible(true);
        } else if(v == rightButton) {
            if(++visualizerIndex>= EqConfig.VISUALIZER_COUNT){
                visualizerIndex = 0;
            }
            changeVisualizer();
        } else if(v== leftButton) {
            if(--visualizerIndex<0) {
                visualizerIndex = EqConfig.VISUALIZER_COUNT - 1;
            }
            changeVisualizer();
        }
    }

    /**
     * Margins are updated on every orientation change, even before displaySize exists. The
     * size-dependent work below only runs when displaySize's orientation, width or height changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏适配
        Log.d("TAGF", "onConfigurationChanged_eqVisualizerView="+(eqView == null));
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//切换到竖屏的时候
            clearRightMargin();
            Logger.log(EqVisualizerActivity.class.getSimpleName(),"#切换到竖屏了#");
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//切换到横屏的时候
            applyRightMarginIfNeeded();
            Logger.log(EqVisualizerActivity.class.getSimpleName(),"#切换到横屏了#");
        }

        if (displaySize == null)
            return;
        // Snapshot of the old size, compared after applyConfiguration updates displaySize in
        // place.
        final boolean landscape = displaySize.landscape;
        final int width = displaySize.width;
        final int height = displaySize.height;
        applyConfiguration(newConfig);
        if (landscape != displaySize.landscape || width != displaySize.width || height != displaySize.height) {
            // eqView is rebuilt from scratch so the new view is laid out at the new size, and the
            // panel and arrows are raised above it again.
            if (eqView != null) {
                eqView.clearRenderers();
                controlsPanel.removeView(eqView);
                eqView.disableCapture();
                eqView.release();
                eqView = null;
                createEqView();
                controlsPanel.addView(eqView);
                //保证这三个child在最前
                panelLayout.bringToFront();
                rightButton.bringToFront();
                leftButton.bringToFront();
                Log.d("TAGF", "eqVisualizerView_" + eqView.getHeight() + "_" + eqView.getWidth());
            }
            if (this.visualizer != null)
                this.visualizer.configurationChanged(displaySize.landscape);
            // False because the new configuration was already applied two steps above.
            updateVisualizerLayout(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                ensureSystemUiHelper();
            scheduleControlsHide();
            // Requests a collection after the old view was dropped.
            System.gc();
        }
        if (eqView!=null) {
            Log.d("TAGF", "eqVisualizerView_" + eqView.getHeight() + "_" + eqView.getWidth());
        }
        if (visualizer!=null) {
            Log.d("TAGF", "visualizer_" + ((View) visualizer).getHeight() + "_" + ((View) visualizer).getWidth());
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards the saved view and fragment state; savedInstanceState is still
        // read below for the index only.
        super.onCreate(null);
        // Missing permissions finish the activity immediately, without creating any view.
        if (hasPermissions(this, EqConfig.PERMISSIONS)) {
            applyFullscreen(this);
            // The saved index takes priority over the launching intent, and both default to 0.
            if (savedInstanceState != null) {
                visualizerIndex = savedInstanceState.getInt("eq_visualizer_index", 0);
            } else {
                final Intent intent = getIntent();
                if (intent != null) {
                    visualizerIndex = intent.getIntExtra("eq_visualizer_index", 0);
                }
            }
            // An eqView index leaves the manager at 0. For example, with 8 names, an index of 9
            // sets currentIndex to 0 while visualizerIndex stays 9.
            if (isValidIndex(visualizerIndex)) {
                VisualizerManager.getInstance().currentIndex = visualizerIndex;
            } else {
                VisualizerManager.getInstance().currentIndex = 0;
            }
            // Volume keys adjust the music stream while this screen is shown.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Theme, colors and displaySize must exist before the layout is inflated and sized.
            initComponents();
            setContentView(ResLayout.activity_eq_visualizer);
            findViews();
            // Needs the views found above, and it sets hiddenControls and visualizerOrientation
            // for the calls below.
            initVisualizer();
            // Applied again because the first pass in initComponents ran before the visualizer had
            // set hiddenControls and visualizerOrientation.
            applyWindowFlags();
            updateSystemUi();
            initBackground();
            // Depends on hiddenControls, so it must follow initVisualizer; the countdown then
            // starts and the system bars are shown.
            initAnimTimer();
            scheduleControlsHide();
            hideSystemUi();
        } else {
            finish();
        }
    }

    /**
     * The orientation item with id 100 is only offered when the visualizer leaves orientation free
     * and the theme does not hide it. The visualizer then adds its own items. A placeholder with
     * id 101 is added when the menu is still empty.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (displaySize == null)
            return;
        if (VisualizerTheme.themeRes != 0)
            VisualizerTheme.applyTheme(this);
        VisualizerTheme.applyMenuTheme(menu);
        boolean hasItems = false;
        if (!VisualizerTheme.hideOrientationMenu && visualizerOrientation == 0) {
            menu.add(0, 100, 0, VisualizerTheme.landscape ? ResString.visualizer_landscape : ResString.visualizer_portrait)
                    .setOnMenuItemClickListener(this)
                    .setIcon(new TextIcon("@"));
            hasItems = true;
        }
        if (visualizer != null) {
            visualizer.onCreateContextMenu(menu);
        }
        if (hasItems && menu.size() > 1)
            VisualizerTheme.configureMenu(menu, 1, 0);
        if (menu.size() < 1)
            menu.add(0, 101, 0, ResString.visualizer_empty_list)
                    .setOnMenuItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (visualizer!=null || visualizerLoader!=null || animTimer!=null || systemUiHelper!=null) {
            // Runs only while a visualizer, loader, timer or helper remains. onPause may already
            // have cleaned up and cleared them when finishing.
            finalCleanup();
        }
        // eqView is released separately because finalCleanup does not touch it.
        if (eqView!=null) {
            releaseEqView();
        }
        // Undoes the registration made in initComponents.
        VisualizerManager.getInstance().removeActivityCallbacks(this);
        super.onDestroy();
        Log.d("TAGF", "EqVisualizerActivity_onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (panelLayout != null) {
            // Any key shows the controls if they are not idle and visible, restarts the countdown
            // and still passes the event on.
            controlsVisible = (controlsState == 0 && panelLayout.getVisibility() == View.VISIBLE);
            if (!controlsVisible)
                setControlsVisible(true);
        }
        scheduleControlsHide();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (displaySize == null)
            return true;
        final int id = item.getItemId();
        // Flips the theme flag, then requests portrait when it is true, which matches
        // applyWindowFlags' mapping for visualizerOrientation 0. Item 101 does nothing, and every
        // click is reported as handled.
        if (id == 100) {
            VisualizerTheme.landscape ^= true;
            setRequestedOrientation(VisualizerTheme.landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("TAGF", "EqVisualizerActivity_onPause_"+visualizerIndex);
        // Stored under a key of its own, separate from the saved-state key; apply writes
        // asynchronously.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("visualizer_lib_eq_visualizer_index", visualizerIndex);
        edit.apply();
        // When finishing, resources are released here already. finalCleanup only runs if a
        // visualizer exists, and onDestroy's wider check handles a remaining loader, timer or
        // helper.
        if (isFinishing()) {
            if (visualizer!=null) {
                finalCleanup();
            }
            if (eqView!=null) {
                releaseEqView();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (moreButton != null)
            MenuTinter.tint(moreButton, this);
        // Returning false means no options menu is shown; the call only tints the more button.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The visualizer sees every result before the codes handled here.
        if (visualizer != null)
            visualizer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                if (PermissionUtil.isGranted(this)) {
                    // Once granted, a new instance of this activity is started with the class-name
                    // extra and type 5.
                    Intent intent = new Intent(this, EqVisualizerActivity.class).putExtra("com.fenvaro.visualizerlib.ActivityVisualizer.VISUALIZER_CLASS_NAME", OpenGLVisualizerJni.class.getName()).putExtra("com.fenvaro.visualizerlib.OpenGLVisualizerJni.EXTRA_VISUALIZER_TYPE", 5);
                    startActivity(intent);
                }
                break;
            // The answer to initUiState's request: switching is done only when everything is
            // granted and the current index selects an OpenGL visualizer.
            case 1002:
                if (PermissionUtil.isAllGranted(this) && isValidIndex(visualizerIndex)) {
                    Logger.debug("Activity权限请求成功");
                    switchVisualizer(VisualizerManager.getInstance().currentIndex);
                }
                break;
            // Opens the settings screen with request code 1234.
            case 10009:
                SettingsLauncher.launchSettings(this, 1234);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super keeps only the index, which fits onCreate passing null to super.
        outState.clear();
        outState.putInt("eq_visualizer_index", visualizerIndex);
    }

    /**
     * Called through controlsPanel's intercepted touch listener. Returning false lets the touch
     * continue to the child views and their click handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (panelLayout != null) {
                    // controlsVisible is true only when no fade is running and the panel is
                    // visible; onClick reads it later.
                    controlsVisible = (controlsState == 0 && panelLayout.getVisibility() == View.VISIBLE);
                    if (!controlsVisible)
                        setControlsVisible(true);
                }
                // Every new finger brings the system bars back and restarts the four-second
                // countdown.
                hideSystemUi();
                scheduleControlsHide();
                break;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if (windowFocused) {
            // A hide message that fired while focus was lost was dropped, so the countdown is
            // restarted when focus returns.
            scheduleControlsHide();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onTick(UiAnimTimer timer, Object arg) {
        if (panelLayout == null || animTimer == null || displaySize == null)
            return;
        final int currTime = (int) SystemClock.uptimeMillis();
        // Alpha changes by elapsed milliseconds divided by 512, so a full fade takes about half a
        // second. For example, a 16 ms tick adds or removes 0.03125.
        final float deltaA = ((currTime - lastFrameTime) / 512f);
        lastFrameTime = currTime;
        // A negative state fades out; state 0 or 1 fades in until alpha reaches 1.
        if (controlsState < 0) {
            controlsAlpha -= deltaA;
            // At zero the timer stops and the panel is hidden. The alpha update below is skipped,
            // so the texts keep their last faded value.
            if (controlsAlpha <= 0) {
                controlsState = 0;
                controlsAlpha = 0;
                animTimer.stop();
                panelLayout.setVisibility(View.GONE);

            }
        } else {
            controlsAlpha += deltaA;
            if (controlsAlpha >= 1) {
                controlsState = 0;
                controlsAlpha = 1;
                animTimer.stop();
            }
        }
        // For example, alpha 0.5 gives intAlpha 127 for the texts and 63 for the background, which
        // runs at half the text alpha.
        if (controlsAlpha != 0) {
            final int intAlpha = (int) (controlsAlpha * 255f);
            if (backgroundDrawable != null)
                backgroundDrawable.setAlpha(intAlpha >> 1);
            primaryColors.setAlpha(intAlpha);
            secondaryColors.setAlpha(intAlpha);
            if (backButton != null)
                backButton.setTextColor(primaryColors);
            if (moreButton != null)
                moreButton.setTextColor(primaryColors);
        }
    }

    /**
     * A null argument uses the current resource configuration. Below API 14 or without a
     * configuration, zeros are passed; otherwise the dp sizes are converted to pixels. displaySize
     * must be non-null, which every caller checks first.
     */
    private void applyConfiguration(Configuration newConfig) {
        if (newConfig == null)
            newConfig = getResources().getConfiguration();
        if (newConfig == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            displaySize.update(this, 0, 0);
        else
            displaySize.update(this, VisualizerTheme.dpToPx((float) newConfig.screenWidthDp), VisualizerTheme.dpToPx((float) newConfig.screenHeightDp));
    }


    /**
     * Static, so it can be applied to any activity. It must run before the layout is set, as
     * onCreate does.
     */
    public static void applyFullscreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // On API 21 and above, the translucent flags are cleared and content is laid out
            // behind both bars. DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the transparent bar
            // colours to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 内容延伸到状态栏和导航栏下方
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flag);
            // 设置状态栏和底部导航栏颜色透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

}
