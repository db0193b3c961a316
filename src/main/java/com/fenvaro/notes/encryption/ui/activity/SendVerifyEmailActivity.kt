/*
 * Hosts the email verification flow in a navigation host inside a card layout; the same screen
 * serves both updating the email and resetting the password. The Launcher companion starts it with
 * a page-type extra, and setupPageTitleAndAd reads that extra back to pick the header text, so the
 * key and both values must match on the two sides. Otherwise it follows the pattern of the sibling
 * screens: edge-to-edge content with inset padding, skin-dependent bar styling reapplied by
 * applySkin, and ad containers handed to the ActivityDelegate. Back presses walk up the navigation
 * stack before finishing.
 */
package com.fenvaro.notes.encryption.ui.activity

import android.content.Context
import android.content.Intent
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
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.databinding.CardFragmentListBinding
import skin.SkinRegistry
import app.skin.Skinnable
import app.skin.manager.AppColorStateListManager
import res.ResColors
import res.ResourceStrings
import res.ViewIds
import app.ui.delegate.ActivityDelegate
import locator.ServiceLocator

class SendVerifyEmailActivity : AppCompatActivity(), Skinnable, View.OnClickListener {
    override val skinnable: Boolean
        get() = true

    /**
     * Inflated on first access, inside setContentView, and reused by every later read, including
     * onDestroy.
     */
    private val binding by lazy { CardFragmentListBinding.inflate(layoutInflater) }
    /**
     * Resolved through the fragment manager on each read, so it is valid only after setContentView
     * has added the host. The cast throws if the fragment is absent or of another type.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(ViewIds.sendVerifyEmailNavHost) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupWindow()
        // Unlike the other screens, the title here is fixed once from the launch intent rather
        // than tracked per navigation destination.
        setupPageTitleAndAd()
        setupListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ServiceLocator.get(ActivityDelegate::class.java)?.onConfigurationChanged(this, newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceLocator.get(ActivityDelegate::class.java)?.onContentSet(this, binding.adBottomLayout)
    }

    private fun setupWindow() {
        // Pads the root by the system-bar insets, since edge-to-edge drawing would otherwise put
        // content under the bars. Re-registering from applySkin replaces the earlier listener.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.rootLayout)!!) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return@setOnApplyWindowInsetsListener windowInsets
        }

        window.statusBarColor =
            AppColorStateListManager.getColor(this, ResColors.sendVerifyEmailBarColor)
        window.navigationBarColor =
            AppColorStateListManager.getColor(this, ResColors.sendVerifyEmailBarColor)

        // Only "default" and "night" adjust icon appearance; any other skin keeps the new bar
        // colors with the previous icons.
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
                    // Replaces the whole visibility value with stable layout plus the light status
                    // and navigation flags.
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }

            "night" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.run {
                        setSystemBarsAppearance(
                            0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                    or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                } else {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    // The light navigation flag exists only from API 26, so it is cleared only on
                    // those releases.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // navigateUp is false once the start destination is reached, and the activity then
                // finishes.
                if (!navController.navigateUp()) finish()
            }
        })

        binding.cardView.setOnClickListener(this)
    }

    private fun setupPageTitleAndAd() {
        // A missing extra yields null. Null or any unknown value matches neither branch and leaves
        // whatever text the layout holds. The header is written directly, so the activity's own
        // title is not changed.
        val pageTitle = intent.getStringExtra("intent_key_page_type")
        if (pageTitle == "page_type_update_email") {
            binding.titleText.text = getString(ResourceStrings.updateEmailTitle)
        } else if (pageTitle == "page_type_reset_password") {
            binding.titleText.text = getString(ResourceStrings.resetPasswordTitle)
        }
        // Skipped entirely when the ServiceLocator has no ActivityDelegate registered.
        ServiceLocator.get(ActivityDelegate::class.java)
            ?.onViewSwapped(this, binding.adBottomLayout, binding.adBottomEmptyLayout)
    }

    override fun applySkin() {
        setupWindow()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the card view uses this listener; routing its tap through the dispatcher reuses
            // the back callback above.
            ViewIds.cardView -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Both launchers build an explicit intent to this activity and differ only in the page-type
     * value. These literals must stay equal to the ones compared in setupPageTitleAndAd, or the
     * header keeps its layout text.
     */
    companion object Launcher {
        fun startUpdateEmail(context: Context) {
            val intent = Intent(context, SendVerifyEmailActivity::class.java)
            intent.putExtra("intent_key_page_type", "page_type_update_email")
            context.startActivity(intent)
        }

        fun startResetPassword(context: Context) {
            val intent = Intent(context, SendVerifyEmailActivity::class.java)
            intent.putExtra("intent_key_page_type", "page_type_reset_password")
            context.startActivity(intent)
        }
    }
}
