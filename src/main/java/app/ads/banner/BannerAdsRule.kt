/*
 * Loads AdMob banners into caller-supplied containers once ad initialization is signalled, and
 * tracks which container owns which loaded ad. load() creates an AdView and registers the
 * container in activeGroups, then hands off to loadHigh. loadAd() waits for the initialization
 * flag on the main thread before requesting the ad. When the ad arrives, onAdLoaded checks the
 * container against adsByGroup and activeGroups: it attaches the ad and stores an AdJob, or
 * destroys the ad if the container was released meanwhile. release() runs the stored job, clears
 * the container and forgets it, so any later load for it is discarded.
 */
package app.ads.banner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import listeners.BannerListener
import listeners.ProgressListener
import app.core.AppDispatchers
import app.ads.admob.AdJob
import ads.BannerLoader
import app.admob.revenue.AdmobAdValueCollector
import app.task.Job
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import java.lang.ref.WeakReference

abstract class BannerAdsRule : BannerLoader() {

    override fun loadAd(
        viewGroup: ViewGroup,
        adsPair: Pair<String, View?>,
        backgroundColor:Int,
        bannerLayoutId:Int,
        width: Int,
        listener: BannerListener?,
        failedBlock: (String) -> Unit
    ) {

        // Only a weak reference is held across the suspend and the ad callbacks, so a pending
        // request does not keep a discarded container alive; a collected container makes
        // onAdLoaded destroy the ad.
        val viewGroupWeak = WeakReference(viewGroup)

        // first { it } suspends until adsInitialized() emits true, so the request is sent only
        // after initialization, and every callback below runs on the main thread.
        AppDispatchers.appScope().launch(Dispatchers.Main) {
            // Wait until the flag turns true before loading
            AppDispatchers.adsInitialized().first { it }

            Log.d("PromotionAdmob", "BannerAdsRule.loadBanner:")
            val id = adsPair.first
            // adsPair.second must be an AdView; a null or any other view type fails this cast.
            val adView = adsPair.second as AdView


            adView.adListener = object : AdListener() {

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // The failed view is destroyed before the error text is passed on, so
                    // failedBlock must not reuse this AdView.
                    adView.destroy()

                    val errorStr = error.toString()

                    failedBlock(errorStr)

                    Log.d("PromotionAdmob", "BannerAdsRule.onAdFailedToLoad:" + error.message)

                }

                override fun onAdLoaded() {
                    super.onAdLoaded()

                    // Each paid event is reported with this request's unit id and the "Banner"
                    // format, together with the response info current at that moment.
                    adView.setOnPaidEventListener { adValue ->
                        val responseInfo = adView.responseInfo
                        AdmobAdValueCollector.trackAdPaid(
                            id,
                            "Banner",
                            responseInfo,
                            adValue
                        )
                    }

                    val container = viewGroupWeak.get()

                    if (container == null) {
                        adView.destroy()
                        return
                    } else {
                        // The container already shows an ad, so the new ad replaces it.
                        // previousJob.run() is called only when its compute() result differs from
                        // the new job's; an equal result leaves the old job untouched.
                        if (adsByGroup.containsKey(container)) {
                            val previousJob = adsByGroup[container]
                            activeGroups.remove(container)
                            val currentJob = AdJob(adView)
                            adsByGroup[container] = currentJob
                            if (previousJob != null && previousJob.compute() != currentJob.compute()) {
                                previousJob.run()
                            }

                            attachAd(container, adView, backgroundColor, bannerLayoutId, width, currentJob, listener)


                        } else if (activeGroups.contains(container)) {
                            activeGroups.remove(container)
                            val adJob = AdJob(adView)
                            adsByGroup[container] = adJob

                            attachAd(container, adView, backgroundColor, bannerLayoutId, width, adJob, listener)

                        } else {
                            // The container is neither pending nor showing an ad, meaning
                            // release() ran while the request was in flight, so the late ad is
                            // dropped.
                            adView.destroy()
                        }

                    }


                    Log.d("PromotionAdmob", "BannerAdsRule.onAdLoaded:")

                }
            }

            val adRequest = createAdRequest()
            adView.loadAd(adRequest)


        }
    }


    protected open fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Returns an empty string unless the Application implements ProgressListener; callers treat
     * empty as "no unit id".
     */
    open fun resolveAdUnitId(application: Application, width: Int, bannerType: Int): String {
        var adsKey = ""
        if (application is ProgressListener) {
            adsKey = application.getAdsKey(width, bannerType)
        }
        return adsKey
    }

    /**
     * Prepare the banner view, default if app not set
     */
    protected fun prepareAdView(
        context: Context,
        adView: View,
        bannerWidth: Int,
        bannerType: Int
    ): Pair<String, View?> {

        var id = ""
        if (context.applicationContext is Application) {
            id = resolveAdUnitId(
                context.applicationContext as Application,
                bannerWidth,
                bannerType
            )

            // Example: if bannerType 4328 resolves to an empty id, a second lookup uses 4319; 4329
            // falls back to 4320, and any other type to 4318. If the application context is not an
            // Application, id stays empty.
            if (TextUtils.isEmpty(id)) {
                // Fall back to the default key type for this banner type
                val defaultBannerType = when (bannerType) {
                    4328 -> 4319
                    4329 -> 4320
                    else -> 4318
                }

                id = resolveAdUnitId(
                    context.applicationContext as Application,
                    bannerWidth,
                    defaultBannerType
                )
            }
        }


        // The caller must pass an AdView. AdMob lets an ad unit id be set only once, so a view
        // that already has one is destroyed and replaced by a fresh, muted AdView rather than
        // reassigned.
        val baseView: BaseAdView = adView as AdView
        if (!TextUtils.isEmpty(baseView.adUnitId)) {
            baseView.destroy()
            val bannerAdView = AdView(context)
            bannerAdView.setAdSize(createAdSize(context))

            bannerAdView.videoController.apply {
                mute(true)
            }

            if (!TextUtils.isEmpty(id)) {
                bannerAdView.adUnitId = id
            }
            return Pair(id, bannerAdView)
        } else {
            // An empty id leaves the view's unit id unset, while the empty id is still returned in
            // the pair.
            if (!TextUtils.isEmpty(id)) {
                baseView.adUnitId = id
            }
            return Pair(id, adView)
        }
    }


    override fun load(
        context: Context,
        bannerLayoutId: Int,
        viewGroup: ViewGroup,
        scenario: String,
        bannerType: Int,
        backgroundColor: Int,
        width: Int,
        listener: BannerListener?
    ) {


        if (context.applicationContext is Application) {
            val application = context.applicationContext as Application
            // With ads disabled the listener gets a null job and nothing is loaded. When the
            // application context is not an Application, this check is skipped.
            if (!isAdsEnabled(application)) {
                listener?.onResult(null)
                return
            }
        }

        val bannerAdView = AdView(context)
        bannerAdView.setAdSize(createAdSize(context))

        viewGroup.let {
            // Registering the container before the load starts is what lets onAdLoaded accept the
            // ad; release() removes it again.
            activeGroups.add(viewGroup)
        }

         loadHigh(context, bannerType, viewGroup, bannerAdView, backgroundColor, bannerLayoutId, width, listener)
    }

    override fun release(viewGroup: ViewGroup) {
        if (activeGroups.contains(viewGroup)) {
            activeGroups.remove(viewGroup)
        }

        // Releasing a container that never received an ad only drops its pending entry and leaves
        // its children in place.
        val old = adsByGroup[viewGroup]
        if (old != null) {
            old.run()
            viewGroup.removeAllViews()
            adsByGroup.remove(viewGroup)
        }
    }

    override fun addToViewGroup(
        viewGroup: ViewGroup?,
        adView: View,
        backgroundColor:Int,
        bannerLayoutId:Int,
        width: Int,
        listener:BannerListener?
    ) {
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(backgroundColor)
            // A non-zero bannerLayoutId wraps the ad in a placeholder, which must be a
            // LinearLayout. If no placeholder view comes back, the ad is added directly as in the
            // zero case.
            if (bannerLayoutId != 0) {
                val bannerView =
                    createPlaceholderView(adView.context, bannerLayoutId, width, listener).get()
                if (bannerView != null) {
                    val linearLayout = bannerView as LinearLayout
                    val adParent = adView.parent
                    // A view may have only one parent, so the ad is detached from any previous
                    // parent first; this clears every other child of that parent too.
                    if (adParent is ViewGroup)
                        adParent.removeAllViews()
                    val layoutImpParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutImpParams.gravity = Gravity.CENTER
                    linearLayout.addView(adView, layoutImpParams)

                    viewGroup.removeAllViews()
                    createLayoutParams(viewGroup)?.let { params ->
                        viewGroup.addView(bannerView, params)
                    } ?: viewGroup.addView(bannerView)
                } else {
                    viewGroup.removeAllViews()

                    createLayoutParams(viewGroup)?.let { params ->
                        viewGroup.addView(adView, params)
                    } ?: viewGroup.addView(adView)
                }
            } else {
                viewGroup.removeAllViews()

                createLayoutParams(viewGroup)?.let { params ->
                    viewGroup.addView(adView, params)
                } ?: viewGroup.addView(adView)
            }
        }
    }

    /**
     * Gives a centered wrap-content size for the three known parent types. RelativeLayout is
     * centered horizontally only, and any other parent gets null, so addView falls back to its
     * defaults.
     */
    private fun createLayoutParams(viewGroup: ViewGroup): ViewGroup.LayoutParams? {
        return when (viewGroup) {
            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
            is LinearLayout -> {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
            is RelativeLayout -> {
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
            }
            else -> {
                // For other types, return null to let addView use default behavior
                null
            }
        }
    }

    private fun attachAd(
        viewGroup: ViewGroup,
        adView: View,
        backgroundColor:Int,
        bannerLayoutId:Int,
        width: Int,
        job: Job,
        listener: BannerListener?
    ) {
        // The listener receives the job before any view work and can suppress insertion via
        // shouldAddView(); with no listener the ad is always added.
        if (listener != null) {
            listener.onResult(job)
            if (listener.shouldAddView()) {
                addToViewGroup(
                    viewGroup,
                    adView,
                    backgroundColor,
                    bannerLayoutId,
                    width,
                    listener
                )
            }
        } else {
            addToViewGroup(viewGroup, adView, backgroundColor, bannerLayoutId, width, null)
        }
    }

    /**
     * Subclasses choose the banner size. Both calls in this class pass only the context, so width
     * arrives as Int.MIN_VALUE there.
     */
    abstract fun createAdSize(context: Context, width: Int = Int.MIN_VALUE): AdSize

}
