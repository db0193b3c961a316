/*
 * Hosts the encryption settings screens in a navigation host inside a card layout. It sets the
 * header title from the current destination and, for the edit screens, from that destination's
 * "type" argument. onCreate draws edge to edge, styles the system bars, passes the ad containers
 * to the ActivityDelegate, then registers the listeners. Besides back handling, it watches the
 * lifecycle of the whole process and finishes itself when the app goes to the background. That
 * observer is kept in processObserver so onDestroy can detach it again.
 */
package com.fenvaro.notes.encryption.ui.activity

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.databinding.CardFragmentPanelBinding
import skin.SkinRegistry
import app.skin.Skinnable
import app.skin.manager.AppColorStateListManager
import res.ResColors
import res.ResourceStrings
import res.ViewIds
import app.ui.delegate.ActivityDelegate
import locator.ServiceLocator

class EncryptionSettingsActivity : AppCompatActivity(), Skinnable, View.OnClickListener {
    override val skinnable: Boolean
        get() = true

    private val binding by lazy { CardFragmentPanelBinding.inflate(layoutInflater) }
    /**
     * Holds the process-wide observer added in setupListeners; it is set during onCreate and
     * cleared in onDestroy.
     */
    private var processObserver: DefaultLifecycleObserver? = null
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(ViewIds.settingsNavHost) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupWindow()
        setupAd()
        setupListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ServiceLocator.get(ActivityDelegate::class.java)?.onConfigurationChanged(this, newConfig)
    }

    override fun onDestroy() {
        // ProcessLifecycleOwner outlives this activity, and the anonymous observer captures it.
        // Removing the observer here, before the rest of teardown, keeps the destroyed activity
        // from staying reachable and from receiving finish calls later.
        processObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        processObserver = null
        super.onDestroy()
        ServiceLocator.get(ActivityDelegate::class.java)?.onContentSet(this, binding.adBottomLayout)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.titleText.text = title
    }

    private fun setupWindow() {
        // Pads the root by the system-bar insets because content is drawn edge to edge. A new
        // listener replaces the old one when applySkin calls this again.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.rootLayout)!!) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return@setOnApplyWindowInsetsListener windowInsets
        }
        window.statusBarColor =
            AppColorStateListManager.getColor(this, ResColors.settingsBarColor)
        window.navigationBarColor =
            AppColorStateListManager.getColor(this, ResColors.settingsBarColor)

        // Skins other than these two keep the bar colors just set but leave the icon appearance
        // unchanged.
        when (SkinRegistry.currentSkin()) {
            "default" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.run {
                        setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                        setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                } else {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }

            "night" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.run {
                        // Passing 0 as the value with both light bits in the mask clears both
                        // bits, so the icons turn light for dark bars.
                        setSystemBarsAppearance(
                            0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                    or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                } else {
                    // Clears only the light bits, so the other visibility flags survive. The
                    // navigation flag exists only from API 26, hence the inner check.
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        // Close this screen once the whole app goes to the background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The process reaches onStop once none of the app's activities is started, for example
            // after pressing Home. Reopening the app then does not land back on this screen.
            override fun onStop(owner: LifecycleOwner) {
                finish()
            }

            override fun onStart(owner: LifecycleOwner) {
            }
        }.also { processObserver = it })

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // At the start destination navigateUp returns false, so the activity finishes
                // instead of ignoring the press.
                if (!navController.navigateUp()) finish()
            }
        })

        // A tap on the card is routed through onClick to the back dispatcher, so it behaves
        // exactly like a back press.
        binding.cardView.setOnClickListener(this)

        // Fires once for the current destination on registration and again on each change.
        // Destinations not listed leave the title as it is.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            when (destination.id) {
                ViewIds.settingsHomeDestination -> {
                    setTitle(ResourceStrings.settingsHomeTitle)
                }

                ViewIds.settingsDetailDestination -> {
                    setTitle(ResourceStrings.settingsDetailTitle)
                }

                ViewIds.settingsEditDestination, ViewIds.settingsEditNextDestination -> {
                    // Both edit destinations take their title from the "type" argument. A null
                    // bundle, a missing key or any value other than "add" or "change" leaves the
                    // current title untouched.
                    when (arguments?.getString("type")) {
                        "add" -> {
                            setTitle(ResourceStrings.addTitle)
                        }
                        "change" -> {
                            setTitle(ResourceStrings.changeTitle)
                        }
                    }
                }
            }
        }
    }

    private fun setupAd() {
        ServiceLocator.get(ActivityDelegate::class.java)
            ?.onViewSwapped(this, binding.adBottomLayout, binding.adBottomEmptyLayout)
    }

    override fun applySkin() {
        setupWindow()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.cardView -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
