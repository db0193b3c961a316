/*
 * Shows a four-page onboarding pager with indicator dots, a next/finish button and an ad slot.
 * Page changes go through onPageSelected, which updates the button, restyles the dots and calls
 * updatePage to set texts, ad-slot visibility and margins. The ad callback sets nativeAdLoaded and
 * reapplies margins, so margins depend on both page and ad state. Finishing, from the button or
 * back on the last page, stores false under is_guide and opens MainActivity; the ad is released in
 * onDestroy.
 */
package audioplayer.musicplayer.bassboost.activity

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import adapters.PlaceholderIconAdapter
import app.ads.AdCallback
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import audioplayer.musicplayer.bassboost.R
import com.fenvaro.promotion.ads.helper.AdsHelper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.content.ContextCompat
import app.ui.binding2.PlayerPagerBinding
import app.logging.Logger
import app.prefs.PrefsUtil
import app.music.DimenUtils
import app.music.IntentFactory

class GuideActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Entry i holds page i's text; updatePage indexes these lists by pager position, so the pager
     * must not have more than four pages.
     */
    companion object {
        private val titleResIds = listOf(
            R.string.guide_title_1,
            R.string.guide_title_2,
            R.string.guide_title_3,
            R.string.guide_title_4
        )
        private val descriptionResIds = listOf(
            R.string.guide_description_1,
            R.string.guide_description_2,
            R.string.guide_description_3,
            R.string.guide_description_4
        )
    }

    private lateinit var binding: PlayerPagerBinding

    private lateinit var pagerAdapter: PlaceholderIconAdapter
    /**
     * Last position reported by onPageSelected, starting at 0; index 3 is the final page for the
     * button, back handler and margins.
     */
    private var currentPage = 0

    /**
     * Set when the ad callback reports a load and never reset; read by updateBottomMargins.
     */
    private var nativeAdLoaded = false

    /**
     * Animates width and height together over 200 ms from the view's current layout params,
     * reassigning the same params object each frame so a new layout picks it up.
     */
    private fun animateSize(view: View, toWidth: Int, toHeight: Int) {
        val params = view.layoutParams
        val widthAnimator = ValueAnimator.ofInt(params.width, toWidth)
        val heightAnimator = ValueAnimator.ofInt(params.height, toHeight)

        widthAnimator.addUpdateListener {
            params.width = it.animatedValue as Int
            view.layoutParams = params
        }
        heightAnimator.addUpdateListener {
            params.height = it.animatedValue as Int
            view.layoutParams = params
        }

        AnimatorSet().apply {
            playTogether(widthAnimator, heightAnimator)
            duration = 200L
            start()
        }
    }

    /**
     * Truncates toward zero: at density 2.75, 6 dp gives 16.5 and becomes 16 px.
     */
    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    /**
     * Filled by createDots in page order, so a dot's index matches its pager position.
     */
    private val dotViews = mutableListOf<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup runs before super.onCreate; light appearance is turned off for both bars,
        // then both are hidden.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightNavigationBars = false
        // isNavigationBarContrastEnforced exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false

        }
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
        super.onCreate(savedInstanceState)
        binding = PlayerPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Insets are applied to contentLayout, not the root view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { view, insets ->
            applyWindowInsets(view, insets)
        }

        binding.apply {
            pagerAdapter = PlaceholderIconAdapter()
            viewPager.adapter = pagerAdapter

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                // Also fires for setCurrentItem from onClick; currentPage must be set before
                // updatePage, whose margin step reads it.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position

                    if (currentPage == 3) {
                        playButton.text = getString(R.string.guide_button_finish)
                        playButton.setTextColor(
                            ContextCompat.getColor(this@GuideActivity, R.color.guide_button_text_last)
                        )
                    } else {
                        playButton.text = getString(R.string.guide_button_next)
                        playButton.setTextColor(
                            ContextCompat.getColor(this@GuideActivity, R.color.guide_button_text)
                        )
                    }


                    updateDotStyles(position)
                    updatePage(position)
                }

            })

            playButton.setOnClickListener(this@GuideActivity)


        }

        // createDots needs the adapter set above for its count; the first page's texts and ad slot
        // are set directly here.
        createDots()
        updatePage(currentPage)
        loadBannerAd()

        // The callback is enabled, so back is consumed on every page, but only the last page acts
        // on it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (currentPage == 3) finishOnboarding()
            }
        })
    }

    /**
     * Only a successful load changes state, setting nativeAdLoaded and recomputing margins; a
     * failure is just logged and margins keep their no-ad values.
     */
    private fun loadBannerAd() {
        val adsHelper = AdsHelper.getInstance(application)

        adsHelper.showAd(
            this,
            binding.containerFrame,
            "",
            1,
            false,
            object : AdCallback {
                override fun onAdShown() {}

                override fun onAdLoaded(ad: Any?) {
                    Logger.log("onAdsLoaded")

                    nativeAdLoaded = true
                    updateBottomMargins()
                }

                override fun onAdFailed(message: String?) {
                    Logger.log("onAdsFailedToLoad")

                }

            })

    }

    /**
     * Finishing after starting MainActivity keeps the guide out of the back stack.
     */
    private fun finishOnboarding() {
        PrefsUtil.put(this, "is_guide", false)

        startActivity(IntentFactory.createIntent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Left, right and bottom padding follow the system-bar insets; top stays 0 so content reaches
     * the top edge.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            systemBars.left,
            0,
            systemBars.right,
            systemBars.bottom
        )
        return insets
    }

    /**
     * Title and control bar margins are fixed at 20 dp and 8 dp; only the button varies, 8 dp when
     * an ad is loaded on page 0 or 3, else 12 dp. Page 1 with an ad loaded still gets 12 dp.
     */
    private fun updateBottomMargins() {
        val useNativeAdMargins = (currentPage == 0 || currentPage == 3) && nativeAdLoaded

        val titleParams = binding.titleView.layoutParams as ConstraintLayout.LayoutParams
        titleParams.bottomMargin = DimenUtils.dpToPx(this, 20)
        binding.titleView.layoutParams = titleParams

        val controlBarParams = binding.controlBar.layoutParams as ConstraintLayout.LayoutParams
        controlBarParams.bottomMargin = DimenUtils.dpToPx(this, 8)
        binding.controlBar.layoutParams = controlBarParams

        val buttonParams = binding.playButton.layoutParams as ConstraintLayout.LayoutParams
        buttonParams.bottomMargin = if (useNativeAdMargins) DimenUtils.dpToPx(this, 8)
        else DimenUtils.dpToPx(this, 12)
        binding.playButton.layoutParams = buttonParams
    }

    private fun updatePage(position: Int) {
        // The title list fills subtitleView and the description list fills titleView.
        binding.subtitleView.text = getString(titleResIds[position])
        binding.titleView.text = getString(descriptionResIds[position])
        // The ad slot shows only on the first and last pages, the same pages the button margin
        // rule checks.
        binding.containerFrame.visibility =
            if (position == 0 || position == 3) View.VISIBLE else View.GONE
        updateBottomMargins()


    }

    /**
     * Builds one 6 dp oval per adapter item in controlBar, coloured selected for item 0 to match
     * the start page; count falls back to 0 without an adapter, adding no dots. The 10 margins are
     * raw pixels, not dp.
     */
    private fun createDots() {
        val count = binding.viewPager.adapter?.itemCount ?: 0
        for (i in 0 until count) {
            val dot = View(this).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setSize(dpToPx(6), dpToPx(6))
                    setColor(
                        getColor(if (i == 0) R.color.guide_indicator_selected else R.color.guide_indicator_normal)
                    )
                }
            }
            val params = LinearLayout.LayoutParams(dpToPx(6), dpToPx(6)).apply {
                setMargins(10, 0, 10, 0)
            }
            binding.controlBar.addView(dot, params)
            dotViews.add(dot)
        }
    }

    /**
     * The selected dot becomes a rounded 16x6 dp pill and all others return to 6x6 dp ovals; shape
     * and colour switch at once while only size animates. The cast relies on createDots having set
     * a GradientDrawable.
     */
    private fun updateDotStyles(selectedIndex: Int) {
        dotViews.forEachIndexed { index, dot ->
            val background = dot.background as GradientDrawable
            if (index == selectedIndex) {
                background.apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = dpToPx(10).toFloat()
                }
                animateSize(dot, dpToPx(16), dpToPx(6))
                background.setColor(getColor(R.color.guide_indicator_selected))
            } else {
                background.apply {
                    shape = GradientDrawable.OVAL
                }
                animateSize(dot, dpToPx(6), dpToPx(6))
                background.setColor(getColor(R.color.guide_indicator_normal))
            }

        }
    }


    override fun onClick(v: View?) {
        // The else belongs to the inner if: on the play button, page 3 finishes and any other page
        // advances by one, capped at 3; clicks from other views do nothing.
        if (v?.id == R.id.play_button) if (currentPage == 3) finishOnboarding()
        else binding.viewPager.setCurrentItem((currentPage + 1).coerceAtMost(3))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the ad shown in containerFrame, using the binding set in onCreate.
        val adsHelper = AdsHelper.getInstance(application)
        adsHelper.releaseAd(binding.containerFrame)
    }


}
