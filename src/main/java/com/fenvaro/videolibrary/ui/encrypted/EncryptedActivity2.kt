/*
 * Hosts a screen that shows a video list fragment of type 3 inside a toolbar, a swipe-refresh
 * layout and a banner ad area. onCreate reads the launch extras and settles a theme flag in a
 * FlagViewModel before inflating the layout. It then wires the refresh listener, loads the
 * fragment, observes errors from the DeviceViewModel and triggers a first refresh. Refreshing
 * passes a permission check and then a free-space check before it sets the GalleryViewModel
 * loading flag. Night-mode configuration changes store the chosen flag and recreate the activity,
 * and onResume reads the stored theme mode off the main thread to colour the system bars.
 */
package com.fenvaro.videolibrary.ui.encrypted

import F8.AdManager
import F8.AdManager2
import util.KeyboardUtils
import utils.PasswordStore
import app.util.StorageUtils
import utils.ThemeModeLoader
import utils.ThemeSource
import app.util.ThemeUtils
import app.ui.util2.StoragePermissionChecker
import N6.TextCallback
import app.binding.EncryptedBinding
import app.factory.DeviceViewModel
import app.factory.ViewModelFactory
import app.gallery.GalleryViewModel
import app.state.FlagViewModel
import app.systembars.SystemBarsHelper
import com.fenvaro.videolibrary.R
import com.fenvaro.videolibrary.ui.RefreshHost
import app.media.model.VideoItem
import com.fenvaro.videolibrary.ui.toggle.VideoListFragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EncryptedActivity2 : AppCompatActivity(),
    SwipeRefreshLayout.OnRefreshListener,
    RefreshHost,
    TextCallback {

    companion object {
        private var TAG = "EncryptActivity"

        /**
         * Builds the launch intent; the extra keys and defaults here must match those read in
         * onCreate. A nightMode of -1 means no explicit mode, so onConfigurationChanged follows
         * the new system mode instead.
         */
        fun createIntent(
            context: Context,
            nightMode: Int = -1,
            isFirst: Boolean = false,
            resultCode: Int = 0,
            video: VideoItem? = null,
        ): Intent {
            return Intent(context, EncryptedActivity2::class.java)
                .putExtra("IS_FIRST", isFirst)
                .putExtra("IS_NIGHT_MODE", nightMode)
                .putExtra("RESULT_CODE", resultCode)
                .putExtra("ARG_VIDEO", video)
        }
    }

    private lateinit var binding: EncryptedBinding

    /**
     * Each view model is created on first access, not at construction. ViewModels outlive
     * recreation, so the selected and enabled values on themeViewModel survive the recreate calls
     * in onConfigurationChanged.
     */
    private val themeViewModel: FlagViewModel by lazy { ThemeViewModelLazy(this).invoke() }
    private val fileViewModel: DeviceViewModel by lazy { FileViewModelLazy(this).invoke() }
    private val settingsViewModel: GalleryViewModel by lazy { SettingsViewModelLazy(this).invoke() }

    /**
     * Resolved when the activity object is built; if no provider is available it stays null and
     * every ad call below is skipped through the safe call.
     */
    private var adHelper: AdManager? = AdManager2.getProvider()?.getAdManager()

    private var isFirstLaunch = false
    /**
     * -1 stands for no night mode passed by the caller; onConfigurationChanged checks for exactly
     * this value.
     */
    private var initialNightMode = -1
    private var resultCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Parse intent extras safely
        intent?.let {
            // The defaults match createIntent's defaults, so a plain intent without extras behaves
            // like createIntent(context).
            isFirstLaunch = it.getBooleanExtra("IS_FIRST", false)
            initialNightMode = it.getIntExtra("IS_NIGHT_MODE", -1)
            resultCode = it.getIntExtra("RESULT_CODE", 0)
        }

        // The theme flag is set before the layout is inflated, so views and fragments that ask
        // isEnabled() during inflation see the launch mode.
        // selected becomes true only after a night-mode configuration change, and the values set
        // there are kept across the recreation that follows.
        if (!themeViewModel.selected) {
            themeViewModel.enabled = ThemeUtils.isNightMode(this, initialNightMode)
        }

        // Inflation must follow the theme flag assignment above, because isEnabled() may be
        // queried while views are created.
        binding = EncryptedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Action bar setup
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Swipe-to-refresh setup
        binding.layoutRefresh.apply {
            setColorSchemeColors(ContextCompat.getColor(this@EncryptedActivity2, R.color.refreshIndicator))
            isRefreshing = false
            // Pull-to-refresh stays off until setRefreshEnabled(true) is called through
            // RefreshHost.
            isEnabled = false
            setOnRefreshListener(this@EncryptedActivity2)
        }

        // Banner ad
        adHelper?.showBanner(this, binding.layoutAds)

        applyWindowTheme()
        loadFragment()


        // Observe ViewModel errors
        fileViewModel.getError().observe(this) { handleError(this, it) }

        // Action bar title
        supportActionBar?.setTitle(this.getString(R.string.encryptedTitle))
        // Load videos if storage permission is granted
        onRefresh()

        // Inset listeners are installed only on API 35 and later; older versions keep the layout's
        // own margins.
        initEdgeToEdgeInsets()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onDetach in onStop, so the view is attached only while the activity is
        // started.
        binding.lifecycleView.onAttach(this)
    }

    override fun onResume() {
        super.onResume()
        // The DataStore read runs on the IO dispatcher; first() suspends until one stored value
        // arrives. The coroutine belongs to lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val dataStore = ThemeSource.get(this@EncryptedActivity2).data
            val themeMode = ThemeModeLoader(dataStore)
            val isOledTheme = ThemeUtils.isNightMode(
                this@EncryptedActivity2,
                themeMode.first()
            ) || ThemeSource.isForced(this@EncryptedActivity2)

            // Window and system-bar changes must happen on the main thread, hence the switch back.
            withContext(Dispatchers.Main) {
                SystemBarsHelper.applyActivityBars(
                    this@EncryptedActivity2,
                    isOledTheme,
                    ContextCompat.getColor(this@EncryptedActivity2, R.color.statusBar),
                    ContextCompat.getColor(this@EncryptedActivity2, R.color.navigationBar)
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        binding.lifecycleView.onDetach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is always initialised in onCreate, so it is ready here; with no ad manager
        // nothing is torn down.
        adHelper?.destroyBanner(this, binding.layoutAds)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        binding.layoutRefresh.isEnabled = enabled
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only YES and NO are handled; any other night value leaves the flag alone and does not
        // recreate. For example, with initialNightMode -1 a switch to night sets enabled to true.
        // With a passed mode, ThemeUtils decides from that mode whichever way the system switched.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                themeViewModel.selected = true
                themeViewModel.enabled = initialNightMode.takeIf { it != -1 }
                    ?.let { ThemeUtils.isNightMode(this, it) }
                    ?: true
                // Recreation runs onCreate again, where selected being true keeps the value just
                // stored here.
                ActivityCompat.recreate(this)
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                themeViewModel.selected = true
                themeViewModel.enabled = initialNightMode.takeIf { it != -1 }
                    ?.let { ThemeUtils.isNightMode(this, it) }
                    ?: false
                ActivityCompat.recreate(this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.encryptedMenu, menu)
        val selectAll = menu?.findItem(R.id.selectAll)
        val selectNone = menu?.findItem(R.id.selectNone)
        val share = menu?.findItem(R.id.share)
        val restore = menu?.findItem(R.id.restore)
        val delete = menu?.findItem(R.id.delete)
        val move = menu?.findItem(R.id.move)

        // All six action items are hidden on every inflation; nothing in this class shows them
        // again.
        selectAll?.isVisible = false
        selectNone?.isVisible = false
        share?.isVisible = false
        restore?.isVisible = false
        delete?.isVisible = false
        move?.isVisible = false

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen; the call still falls through to the superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        if (StoragePermissionChecker.hasMediaPermission(this)) {
            // Runs only with media permission; without it nothing changes. setBool(true) is
            // applied even when the space check below fails.
            settingsViewModel.setBool(true)
            // The threshold is 5 × 1024 × 1024 = 5,242,880 bytes. With 4 MiB free, only the toast
            // appears and setLoading is never called.
            if (StorageUtils.getAvailableBytes() >= 5 * 1024 * 1024) {
                // The list (type 3) reloads its videos when the loading flag is set.
                settingsViewModel.setLoading(true)
            } else {
                Toast.makeText(this, "Internal storage has not enough space", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun setActionBarTitle(title: String) {
        supportActionBar?.setTitle(title)
    }


    // ---------------- Helper Methods ----------------

    private fun loadFragment() {
        // Runs on every onCreate, so after a recreation the fragment restored by the system is
        // replaced by a new instance.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, VideoListFragment.newInstance(type = 3))
            .commit()
    }

    private fun applyWindowTheme() {
        KeyboardUtils.applyWindow(window)
    }

    private fun initEdgeToEdgeInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
                applyTopInsets(view, insets)
            }
            ViewCompat.setOnApplyWindowInsetsListener(binding.bottomLayout) { view, insets ->
                applyBottomInsets(view, insets)
            }
        }
    }

    /**
     * Sets the toolbar's top margin to the system bar height and returns CONSUMED, so the
     * toolbar's children do not get the insets again. The view's layout params must be
     * MarginLayoutParams, or the cast throws.
     */
    private fun applyTopInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = systemBars.top
        }.also { view.layoutParams = it }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Same as applyTopInsets for the bottom bar, using the bottom inset.
     */
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = systemBars.bottom
        }.also { view.layoutParams = it }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Stops the refresh spinner and asks the ad manager to load the banner again.
     */
    private fun handleError(activity: EncryptedActivity2, throwable: Exception) {
        activity.binding.layoutRefresh.isRefreshing = false
        activity.adHelper?.loadBanner(activity, activity.binding.layoutAds)
    }

    override fun setPinSuccess(password: String?) {
        Log.d(TAG, "setPinSuccess")
        savePassword(password)
    }

    /**
     * Returns the flag set in onCreate or onConfigurationChanged; the log label calls it isDark.
     */
    override fun isEnabled(): Boolean {
        Log.d(TAG, "isDark: ${themeViewModel.enabled}")
        return themeViewModel.enabled
    }

    // ---------------- ViewModel Lazy Providers ----------------
    private class ThemeViewModelLazy(private val activity: EncryptedActivity2) {
        /**
         * Uses the default factory, scoped to the activity so the instance survives recreation.
         */
        operator fun invoke(): FlagViewModel =
            ViewModelProvider(activity).get(FlagViewModel::class.java)
    }

    private class SettingsViewModelLazy(private val activity: EncryptedActivity2) {
        operator fun invoke(): GalleryViewModel {
            // The gallery package's own factory, which is not the same class as the
            // ViewModelFactory imported for the DeviceViewModel.
            val factory = app.gallery.ViewModelFactory(activity.application)
            return ViewModelProvider(activity, factory).get(GalleryViewModel::class.java)
        }
    }

    private class FileViewModelLazy(private val activity: EncryptedActivity2) {
        operator fun invoke(): DeviceViewModel {
            val factory = ViewModelFactory(activity.application)
            return ViewModelProvider(activity, factory).get(DeviceViewModel::class.java)
        }
    }

    private fun savePassword(password: String?) {
        // A null password is replaced by an empty string before it is handed to PasswordStore.
        PasswordStore.save(this, password ?: "")
    }
}
