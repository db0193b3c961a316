/*
 * Styles the system bars of an activity or window: status and navigation bar colours, light or
 * dark icons, contrast enforcement and the older systemUiVisibility flags for fullscreen and
 * immersive layouts, and reads bar sizes from framework resources. setup and applyActivityBars
 * both go through applyFragmentBarStyle, which sets the status colour, then the navigation colour,
 * then the icon appearance. Throughout, a colour of 0 means the current colour is left as it is,
 * and a null activity or window makes a method return without doing anything. The style methods
 * pass a number and a colour to a controller taken from the decor view, and do nothing when there
 * is none.
 */
package app.systembars

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import cutout.WindowAttributesHelper
import systemui.BarColors
import systemui.WindowControllers

/**
 * Holds no state, so calls change only the window they are given.
 */
object SystemBarsHelper {
    /** The activity's bar colours and icons for its theme: a light theme gets dark icons. */
    @JvmStatic
    @JvmOverloads
    fun setup(
        activity: FragmentActivity?,
        lightTheme: Boolean,
        statusColor: Int = 0,
        navColor: Int = 0,
        enforceContrast: Boolean = false
    ) = applyFragmentBarStyle(activity, lightTheme, statusColor, navColor, enforceContrast)

    /** As setup, for a screen that knows whether its theme is dark: a dark theme gets light icons. */
    @JvmStatic
    fun applyActivityBars(activity: FragmentActivity?, darkTheme: Boolean, statusColor: Int, navColor: Int) =
        applyFragmentBarStyle(activity, !darkTheme, statusColor, navColor)

    /** Height of the on-screen navigation bar, 0 when the device has none. */
    @JvmStatic
    fun getActivityNaviBarHeight(context: Context): Int =
        if (hasNavigationBar(context)) getNavigationBarHeight(context) else 0

    /**
     * What the system bars take from the display: the real display size less the size the app
     * gets, on the side where they stand (the bottom in portrait, a side in landscape).
     */
    @JvmStatic
    fun getActivityRealTopAndBottoms(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val real = android.util.DisplayMetrics()
        val usable = android.util.DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(real)
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(usable)
        // Each difference is taken on both axes because the bars reduce the height in portrait and
        // the width in landscape. For example, a real size of 1080x2400 with usable 1080x2274
        // gives 126, and the lower bound of 0 stops a negative result.
        return maxOf(real.heightPixels - usable.heightPixels, real.widthPixels - usable.widthPixels, 0)
    }

    fun hasNavigationBar(context: Context): Boolean {
        val resources = context.resources
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // getIdentifier returns 0 when the framework has no such resource, so the answer then
        // starts as false.
        var hasNav = if (id > 0) resources.getBoolean(id) else false
        try {
            // "qemu.hw.mainkeys" overrides the resource: "1" means hardware keys, "0" means a navigation bar
            val sp = Class.forName("android.os.SystemProperties")
            val m = sp.getMethod("get", String::class.java)
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. Any
            // failure of the reflective lookup is swallowed, and the resource answer stands. A
            // value other than "1" or "0", including an empty one, also leaves it unchanged.
            val key = m.invoke(sp, "qemu.hw.mainkeys") as String
            if ("1" == key) hasNav = false else if ("0" == key) hasNav = true
        } catch (_: Exception) { }
        return hasNav
    }

    fun applyWindowBars(window: Window, statusColor: Int = 0, navColor: Int = 0) {
        // The flags are assigned, not combined, so any flags set earlier on the decor view are
        // replaced. The layout flags let content draw under both bars, FULLSCREEN hides the status
        // bar, and IMMERSIVE_STICKY brings bars back only briefly after a swipe.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN or                    // status invisible
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Bar colours set below are drawn by the window only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent flags are cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (statusColor != 0) window.statusBarColor = statusColor
        if (navColor != 0) window.navigationBarColor = navColor
        // When the decor view has no controller, this step is skipped.
        WindowControllers.controllerFor(window.decorView)?.applyAppearance()
    }

    fun applyFragmentBars(activity: FragmentActivity?, statusColor: Int = 0, navColor: Int = 0) {
        if (activity == null) return
        // Unlike applyWindowBars, this also hides the navigation bar with HIDE_NAVIGATION.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (statusColor != 0) activity.window.statusBarColor = statusColor
        if (navColor != 0) activity.window.navigationBarColor = navColor
    }

    fun applyDefaultNavBarStyle(activity: FragmentActivity?) {
        setFragmentNavBarStyle(activity, 2, BarColors.defaults.navigationColor())
    }

    fun setFragmentNavBarStyle(activity: FragmentActivity?, style: Int, navColor: Int) {
        // Both the style and the colour go to the same controller, style first. A null activity, a
        // null window or no controller makes this a no-op.
        val window = activity?.window ?: return
        val controller = WindowControllers.controllerFor(window.decorView)
        controller?.setStyle(style)
        controller?.setNavigationColor(navColor)
    }

    fun setFragmentBarIconsLight(activity: FragmentActivity?, light: Boolean, enforceContrast: Boolean) {
        if (activity == null) return
        val window = activity.window
        // Contrast enforcement exists only from Android Q, so older devices skip it.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = enforceContrast
            window.isNavigationBarContrastEnforced = enforceContrast
        }
        // "Light" bars get dark icons, as WindowInsetsControllerCompat's light appearance means.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }

    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // The dimension is returned in pixels. If the resource is absent the identifier is 0, and
        // getDimensionPixelSize then throws Resources.NotFoundException rather than returning 0.
        return resources.getDimensionPixelSize(resourceId)
    }

    fun setFragmentNavBarColor(activity: FragmentActivity?, color: Int) {
        activity?.window?.let { win ->
            if (color == 0) return
            win.navigationBarColor = color
        }
    }

    fun applyEdgeToEdgeWindow(
        window: Window?,
        lightIcons: Boolean = false,
        statusColor: Int = 0,
        navColor: Int = 0,
        enforceContrast: Boolean = false
    ) {
        if (window == null) return
        // On Android R and later, passing the same bit as both value and mask turns on the light
        // appearance, so the status bar shows dark icons.
        if (lightIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The short-edges mode allows the window to extend into a display cutout on the short
            // edges of the screen.
            WindowAttributesHelper.setCutoutMode(window.attributes,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = enforceContrast
            window.isNavigationBarContrastEnforced = enforceContrast
        }

        if (statusColor != 0) window.statusBarColor = statusColor
        if (navColor    != 0) window.navigationBarColor = navColor
        if (lightIcons) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // This final assignment is what remains. For example, with lightIcons set the result is
        // LAYOUT_FULLSCREEN | LAYOUT_STABLE | IMMERSIVE_STICKY | LIGHT_STATUS_BAR. Without
        // HIDE_NAVIGATION flags, content is extended under the status bar only.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            (if (lightIcons) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    fun applyFragmentBarStyle(
        activity: FragmentActivity?,
        lightIcons: Boolean = false,
        statusColor: Int = 0,
        navColor: Int = 0,
        enforceContrast: Boolean = false
    ) {
        // Each step checks for a null activity itself, so calling all three here is harmless when
        // the activity is null.
        setFragmentStatusBarColor(activity, statusColor)
        setFragmentNavBarColor(activity, navColor)
        setFragmentBarIconsLight(activity, lightIcons, enforceContrast)
    }

    fun setFragmentStatusBarColor(activity: FragmentActivity?, color: Int) {
        activity?.window?.let { w ->
            if (color == 0) return
            w.statusBarColor = color
        }
    }

    fun applyDefaultStatusBarStyle(activity: FragmentActivity?) {
        // Passes style 1 and the colour from BarColors.defaults, as applyDefaultNavBarStyle does
        // with style 2 for the navigation bar.
        setFragmentBarAppearance(
            activity,
            1,
            BarColors.defaults.statusColor()
        )
    }

    fun setFragmentBarAppearance(activity: FragmentActivity?, style: Int, statusColor: Int) {
        // The status colour goes to the decor view's controller after the style, not directly to
        // the window. The method does nothing without an activity, a window or a controller.
        val window = activity?.window ?: return
        val controller = WindowControllers.controllerFor(window.decorView)
        controller?.setStyle(style)
        controller?.setStatusColor(statusColor)
    }

    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // As with the navigation bar height, a missing resource makes this call throw instead of
        // returning 0.
        return resources.getDimensionPixelSize(resourceId)
    }
}
