/*
 * Puts a lock screen in front of the app. On creation it starts a biometric prompt through the
 * view model. Once the window has kept focus for 250 ms, it shows the first enabled unlock
 * fragment, trying fingerprint, then pattern, then PIN. A success from the prompt, a success
 * result from a fragment and a password reset all go through handleAuthSuccess, which finishes the
 * activity according to the "open_source" extra. Fragments are switched by tag through
 * showFragment and commitFragment, and currentTag records the one on screen. The colors and icon
 * contrast of the system bars follow the current skin and are applied again when the skin changes.
 */
package com.fenvaro.notes.encryption.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.fenvaro.notes.encryption.model.Password
import app.ui.delegate.ActivityDelegate
import fragments.addFragment
import fragments.hideFragment
import fragments.removeFragments
import fragments.showFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locator.ServiceLocator
import app.lock.EncryptionSettings
import app.lock.ui.PasscodeFragment
import app.lock.ui.PasswordOptionsFragment
import app.lock.ui.PatternUnlockFragment
import viewmodel.EncryptionViewModel
import app.auth.ResColors
import app.auth.ResourceStrings
import notelock.Transitions
import notelock.ViewIds
import app.databinding.FragmentHostBinding
import skin.SkinRegistry
import app.skin.Skinnable
import app.skin.manager.AppColorStateListManager

/**
 * 密码解锁入口
 */
internal class AppLockActivity : AppCompatActivity(), Skinnable {

    override val skinnable = true
    private val binding: FragmentHostBinding by lazy { FragmentHostBinding.inflate(layoutInflater) }
    private val viewModel: EncryptionViewModel by viewModels()

    /**
     * Each unlock fragment is created at most once per activity; commitFragment adds it only when
     * the fragment manager holds nothing under its tag, and otherwise reuses the one it finds.
     */
    private val patternFragment by lazy { PatternUnlockFragment() }
    private val pinFragment by lazy { PasscodeFragment() }
    private val fingerprintFragment by lazy { PasswordOptionsFragment() }

    /**
     * currentTag stays empty until the first fragment is committed. authShown keeps the initial
     * fragment setup from running again after a later focus change.
     */
    private var currentTag = ""
    private var authShown = false
    /**
     * The latest focus state is stored so that the delayed check in onWindowFocusChanged reads the
     * value at the end of the delay, not at the moment it was launched.
     */
    private var hasFocus = false

    companion object Launcher {
        /**
         * This entry point sets the source to "open_source_other", so a successful unlock only
         * finishes the activity and the back key does nothing.
         */
        fun start(context: Context) {
            val intent = Intent(context, AppLockActivity::class.java).apply {
                putExtra("open_source", "open_source_other")
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.root)
        setupSystemBars()
        // The delegate is looked up at runtime, and the call is skipped if none is registered.
        loadAd()
        startAuthentication()
        registerCallbacks()
    }

    private fun loadAd() {
        ServiceLocator.get(ActivityDelegate::class.java)?.onViewSwapped(
            this@AppLockActivity,
            binding.adBottomLayout,
            binding.adBottomEmptyLayout
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ServiceLocator.get(ActivityDelegate::class.java)
            ?.onConfigurationChanged(this, newConfig)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this@AppLockActivity.hasFocus = hasFocus

        // 延迟250毫秒处理
        lifecycleScope.launch {
            delay(250)
            // Every focus change launches its own coroutine. After 250 ms, only one that still
            // sees focus held and no fragment shown yet goes on, so brief focus changes do not
            // build fragments. Fragments under the three tags are passed to removeFragments first,
            // before the initial one is chosen.
            if (this@AppLockActivity.hasFocus && !authShown) {
                supportFragmentManager.removeFragments(
                    "fragment_tag_fingerprint",
                    "fragment_tag_pattern",
                    "fragment_tag_pin"
                )
                showInitialFragment()
                authShown = true
            }
        }
    }

    private fun startAuthentication() {
        viewModel.showAuthentication(
            activity = this@AppLockActivity,
            title = getString(ResourceStrings.authTitle),
            callback = object : BiometricPrompt.AuthenticationCallback() {
                // Errors and failed attempts are only logged, so the prompt never ends the lock
                // screen except on success, and the fragments remain the other way in.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    Log.d(
                        "Jdoe",
                        "AppLockActivity: onAuthenticationError: errorCode -> $errorCode, errString -> $errString"
                    )
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Log.d("Jdoe", "AppLockActivity: onAuthenticationFailed.....")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    handleAuthSuccess()
                }
            }
        )
    }

    private fun registerCallbacks() {
        onBackPressedDispatcher.addCallback {
            handleBackPressed()
        }

        supportFragmentManager.setFragmentResultListener(
            "Authentication",
            this@AppLockActivity
        ) { _, result ->
            val status = result.getString("result")
            // A fragment reports an unlock by setting the "Authentication" result with "result"
            // equal to "success"; any other value is ignored.
            if (status == "success") {
                handleAuthSuccess()
            }
        }

        supportFragmentManager.setFragmentResultListener(
            "changeEncryption",
            this@AppLockActivity
        ) { _, bundle ->
            val password = bundle.getString("use") ?: return@setFragmentResultListener
            if (password == "fingerprint") {
                showFragment("fragment_tag_fingerprint")
                return@setFragmentResultListener
            }
            when (Password.valueOf(password)) {
                Password.PATTERN -> showFragment("fragment_tag_pattern")
                Password.PIN -> showFragment("fragment_tag_pin")
            }
        }
    }

    private fun handleBackPressed() {
        // The back press is always consumed, but it finishes the activity only when the source is
        // the launcher; for any other source the lock stays on screen.
        when (intent.getStringExtra("open_source")) {
            "open_source_launcher" -> {
                finish()
            }
        }
    }

    private fun handleAuthSuccess() {
        val openSource = intent.getStringExtra("open_source")
        // When opened from the launcher, the delegate's onAttach runs before finishing. With any
        // other source value, or none, nothing happens and the lock stays open. Both finishing
        // paths use the same transition.
        if (openSource == "open_source_launcher") {
            ServiceLocator.get(ActivityDelegate::class.java)?.onAttach(this)
            finish()
            overridePendingTransition(Transitions.enter, Transitions.exit)
        } else if (openSource == "open_source_other") {
            finish()
            overridePendingTransition(Transitions.enter, Transitions.exit)
        }
    }

    /** The lock was reset through the e-mail code: the user is let in as after an unlock. */
    fun onPasswordReset() {
        handleAuthSuccess()
    }

    private fun showFragment(tag: String) {
        // Asking for the tag already on screen does nothing. Otherwise the current fragment is
        // hidden rather than removed, so switching back to it reuses its state.
        if (tag == currentTag) return
        if (currentTag.isNotEmpty()) {
            supportFragmentManager.findFragmentByTag(currentTag)?.let {
                supportFragmentManager.hideFragment(it)
            }
        }
        commitFragment(tag)
    }

    fun showInitialFragment() {
        // Fingerprint wins over pattern, and pattern wins over PIN; for example, with pattern and
        // PIN both enabled, the pattern screen is shown. With none enabled, no fragment is shown.
        val tag = when {
            EncryptionSettings.isFingerprintUnlockEnabled -> "fragment_tag_fingerprint"
            EncryptionSettings.isPatternUnlockEnabled -> "fragment_tag_pattern"
            EncryptionSettings.isPinUnlockEnabled -> "fragment_tag_pin"
            else -> null
        }
        if (tag != null) {
            showFragment(tag)
        }
    }

    private fun commitFragment(tag: String) {
        val fragmentExisted = supportFragmentManager.findFragmentByTag(tag)
        if (fragmentExisted == null) {
            // Any tag other than the pattern and PIN tags falls through to the fingerprint
            // fragment.
            val fragment = when (tag) {
                "fragment_tag_pattern" -> patternFragment
                "fragment_tag_pin" -> pinFragment
                else -> fingerprintFragment
            }
            supportFragmentManager.addFragment(ViewIds.fragmentContainer, fragment, tag)
        } else {
            supportFragmentManager.showFragment(fragmentExisted)
        }
        // The tag is recorded only after the commit, so that the next showFragment call hides this
        // fragment.
        currentTag = tag
    }

    private fun setupSystemBars() {
        // The root view must exist, because the `!!` throws otherwise. The padding equals the
        // system bar insets, since edge-to-edge drawing puts content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.rootLayout)!!) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom)
            insets
        }
        window.apply {
            val resManager = AppColorStateListManager
            statusBarColor = resManager.getColor(this@AppLockActivity, ResColors.background)
            navigationBarColor = resManager.getColor(this@AppLockActivity, ResColors.background)
            val currSkin = SkinRegistry.currentSkin()
            // The "default" skin asks for dark icons on light bars, and "night" clears the light
            // flags to get light icons. Any other skin name only sets the bar colors. Below
            // Android R the systemUiVisibility flags are used, and from R on the insetsController
            // is used.
            if (currSkin == "default") {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                } else {
                    insetsController?.apply {
                        setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                        setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                }
            } else if (currSkin == "night") {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    decorView.systemUiVisibility =
                        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    // The light navigation bar flag exists only from API 26, so it is cleared only
                    // from O on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                } else {
                    insetsController?.apply {
                        // The mask covers both light flags and the value 0 clears both, giving
                        // light icons on both bars.
                        setSystemBarsAppearance(
                            0,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                }
            }
        }
    }

    override fun applySkin() {
        // The bars are set up again whenever the skin changes, so their colors and icon contrast
        // follow the new skin.
        setupSystemBars()
    }

    override fun onDestroy() {
        super.onDestroy()
        authShown = false
        hasFocus = false
        // The delegate, if one is registered, is given the bottom layout when the activity is
        // destroyed.
        ServiceLocator.get(ActivityDelegate::class.java)?.onContentSet(
            this,
            binding.adBottomLayout
        )
    }
}
