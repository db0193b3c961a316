/*
 * Loads AdMob native ads into containers supplied by the caller and renders them with an inflated
 * layout. It also tracks which container holds which ad. load marks a container as pending in
 * activeGroups and then delegates to loadHigh. loadAd waits for ads initialization and builds an
 * AdLoader; when an ad arrives it replaces the container's current ad, renders into a pending
 * container, or destroys the ad if the container is no longer pending. adsByGroup maps each
 * container to the wrapper of its shown ad, and detachFrom clears both that entry and the pending
 * mark.
 */
package app.ads.promotion

import ads.NativeLoader
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.admob.revenue.AdmobAdValueCollector
import listeners.AdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.core.AppDispatchers
import app.task.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resources.R
import wrapper.NativeAdWrapper
import java.lang.ref.WeakReference

/**
 * Base native ad loader providing shared loading, caching, and lifecycle handling.
 */
abstract class BaseNativeAdRule : NativeLoader() {

    override fun loadAd(
        context: Context,
        viewGroup: ViewGroup?,
        adUnitId: String,
        count: Int,
        scenario: String,
        requestStrategy: Int,
        requestType: Int,
        callback: AdCallback?,
        failedBlock: (String, Int) -> Unit
    ) {
        // Only a weak reference is captured by the coroutine and the loader callbacks, so a
        // container released in the meantime is not kept alive by a load in flight.
        val targetGroup = WeakReference(viewGroup)
        // Runs on the main thread because the ad is rendered into views straight from the loader
        // callback, and a call made before ads are initialized simply waits here.
        AppDispatchers.appScope().launch(Dispatchers.Main) {
            // Suspend until the readiness flow emits true
            AppDispatchers.adsInitialized().first { it }
            Log.d("PromotionAdmob", "NativeAdsRule.loadNativeAds:")
            val videoOptions = VideoOptions.Builder()
                .build()

            // requestStrategy is passed straight through as the media aspect ratio option, so
            // callers must supply a value the SDK accepts for that option.
            val adOptions = NativeAdOptions.Builder()
                .setMediaAspectRatio(requestStrategy)
                .setAdChoicesPlacement(getAdChoicesPlacement())
                .setVideoOptions(videoOptions)
                .build()

            AdLoader.Builder(context, adUnitId)
                .withNativeAdOptions(adOptions)
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        // The unchanged count goes to failedBlock with the error text, so the
                        // caller decides what happens next; nothing is retried in this method.
                        failedBlock(error.toString(), count)
                        Log.d("PromotionAdmob", "NativeAdsRule.onAdFailedToLoad:${error.message}")
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // This only signals success; the rendered ad reaches the caller separately
                        // through onAdResult in renderAdInto.
                        callback?.onAdLoaded()
                        Log.d("PromotionAdmob", "NativeAdsRule.onNativeAdLoaded:")
                    }
                })
                .forNativeAd { nativeAd ->
                    nativeAd.setOnPaidEventListener { adValue ->
                        val responseInfo = nativeAd.responseInfo
                        // Each paid event is reported with the ad unit id, the fixed format label
                        // "Native" and the response info read at event time.
                        AdmobAdValueCollector.trackAdPaid(
                            adUnitId,
                            "Native",
                            responseInfo,
                            adValue
                        )
                    }

                    // If the container has been collected, the ad is neither rendered nor stored.
                    val groupRef = targetGroup.get() ?: return@forNativeAd
                    // A container that already shows an ad gets the new one in place: the pending
                    // mark is cleared and the map entry is replaced with a new wrapper. The old
                    // wrapper's run() is invoked only when its compute() result is not this same
                    // ad.
                    if (adsByGroup.containsKey(groupRef)) {
                        val existingJob = adsByGroup[groupRef]
                        activeGroups.remove(groupRef)
                        val wrapper = NativeAdWrapper(nativeAd)
                        adsByGroup[groupRef] = wrapper
                        if (existingJob != null && existingJob.compute() != nativeAd) {
                            existingJob.run()
                        }
                        renderAdInto(groupRef, nativeAd, wrapper, requestType, callback)
                        return@forNativeAd
                    }

                    val pendingGroup = groupRef
                    // Not pending means detachFrom cleared the container or load was never called
                    // for it. The ad is passed to a() and discarded instead of being rendered.
                    if (!activeGroups.contains(pendingGroup)) {
                        // The ad is destroyed here because it is never stored in adsByGroup, so
                        // detachFrom could not reach it later.
                        nativeAd.destroy()
                        return@forNativeAd
                    }
                    // Clearing the pending mark before storing the wrapper means a later ad for
                    // the same container takes the replace path above.
                    activeGroups.remove(pendingGroup)
                    val wrapper = NativeAdWrapper(nativeAd)
                    adsByGroup[pendingGroup] = wrapper
                    renderAdInto(pendingGroup, nativeAd, wrapper, requestType, callback)
                }
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Detach the current ad, cleanup resources, and clear the target view.
     */
    override fun detachFrom(viewGroup: ViewGroup) {
        // Removing the pending mark first makes a load still in flight for this container destroy
        // its ad on arrival instead of rendering it.
        if (activeGroups.contains(viewGroup)) {
            activeGroups.remove(viewGroup)
        }
        adsByGroup[viewGroup]?.let {
            // The stored wrapper's run() is invoked before the views are removed and the mapping
            // dropped; a container with no stored ad only loses its pending mark.
            it.run()
            viewGroup.removeAllViews()
            adsByGroup.remove(viewGroup)
        }
    }

    override fun load(
        context: Context,
        count: Int,
        viewGroup: ViewGroup,
        scenario: String,
        requestStrategy: Int,
        requestType: Int,
        callback: AdCallback?
    ) {
        val applicationContext = context.applicationContext
        // When the application context is not an Application, the enabled check is skipped and
        // loading goes ahead. When ads are disabled, the caller gets a null result and the
        // container is never marked pending.
        if (applicationContext is Application && !isAdsEnabled(applicationContext)) {
            callback?.onAdResult(null)
            return
        }

        // The container must be marked before loading starts; otherwise loadAd would treat the
        // arriving ad as unwanted and destroy it.
        activeGroups.add(viewGroup)
        loadHigh(
            context,
            count,
            viewGroup,
            1,
            scenario,
            requestStrategy,
            requestType,
            callback
        )
    }

    private fun renderAdInto(
        viewGroup: ViewGroup,
        nativeAd: NativeAd,
        adWrapper: Job,
        requestType: Int,
        callback: AdCallback?
    ) {
        // An ad without media content uses 1f, so getLayoutResId always gets a ratio; for example,
        // a 16:9 video gives about 1.78.
        val aspectRatio = nativeAd.mediaContent?.aspectRatio ?: 1f
        val adView = createAdView(viewGroup.context, requestType, aspectRatio, callback)
        bindNativeAd(nativeAd, adView)

        // With a callback, attaching depends on shouldAttachView, but onAdResult always receives
        // the wrapper. Without a callback, the ad view always replaces the container's children.
        if (callback != null) {
            if (callback.shouldAttachView()) {
                viewGroup.removeAllViews()
                viewGroup.addView(adView)
            }
            callback.onAdResult(adWrapper)
        } else {
            viewGroup.removeAllViews()
            viewGroup.addView(adView)
        }
    }

    protected abstract fun getLayoutResId(aspectRatio: Float): Int

    /**
     * Subclasses may override this to move the ad-choices overlay; the value goes unchanged into
     * NativeAdOptions.
     */
    protected open fun getAdChoicesPlacement(): Int = 2

    /**
     * Full width and content height by default, applied to the outer NativeAdView.
     */
    protected open fun createLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    /**
     * Builds an empty NativeAdView, inflates the subclass layout into it and sets up the optional
     * close icon; asset views are bound afterwards in bindNativeAd.
     */
    protected fun createAdView(
        context: Context,
        requestType: Int,
        aspectRatio: Float,
        callback: AdCallback?
    ): NativeAdView {
        val nativeAdView = NativeAdView(context)
        nativeAdView.setBackgroundColor(ContextCompat.getColor(context, R.color.native_ad_background))
        nativeAdView.layoutParams = createLayoutParams()

        // Inflating against the parent with attachToRoot false gives the root view layout params
        // from the NativeAdView, and also() then adds it explicitly.
        LayoutInflater.from(context).inflate(
            getLayoutResId(aspectRatio),
            nativeAdView,
            false
        ).also(nativeAdView::addView)

        val icon = nativeAdView.findViewById<ImageView>(R.id.native_ad_close)
        // requestType doubles as a drawable resource id for the close icon. A value of 0 hides the
        // icon; any other value is loaded with setImageResource, and a click reports onCloseClick
        // to the callback. A layout without native_ad_close skips all of this.
        if (requestType != 0) {
            icon?.visibility = View.VISIBLE
            icon?.setImageResource(requestType)
            icon?.setOnClickListener {
                callback?.onCloseClick()
            }
        } else {
            icon?.visibility = View.GONE
        }

        return nativeAdView
    }

    protected fun resolveAdUnitId(context: Context, keyId: Int, adType: Int): String {
        // The ad unit key is only looked up through an Application context; otherwise an empty
        // string is returned.
        if (context.applicationContext is Application) {
            return getAdsKey(context.applicationContext as Application, keyId, adType)
        }
        return ""
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad or hides it when that
     * asset is null, and registers the ad itself last.
     */
    protected open fun bindNativeAd(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        val frameView = nativeAdView.findViewById<FrameLayout>(R.id.native_ad_media)
        // The media view is created in code inside the native_ad_media frame. Layouts without that
        // frame get no media view, and the media block below is skipped.
        if (frameView != null) {
            val mediaView = MediaView(nativeAdView.context)
            frameView.removeAllViews()
            frameView.addView(
                mediaView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            nativeAdView.setMediaView(mediaView)
        }

        (nativeAdView.findViewById<TextView>(R.id.native_ad_headline)).apply {
            nativeAdView.setHeadlineView(this)
        }
        nativeAdView.setBodyView(nativeAdView.findViewById<TextView>(R.id.native_ad_body))
        // Headline, body, call to action and advertiser views are cast to TextView when filled, so
        // layouts must use TextView or a subclass such as Button for them.
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.native_ad_call_to_action))
        (nativeAdView.findViewById<ImageView>(R.id.native_ad_icon)).apply {
            nativeAdView.setIconView(this)
        }
        (nativeAdView.findViewById<TextView>(R.id.native_ad_advertiser)).apply {
            nativeAdView.setAdvertiserView(this)
        }

        (nativeAdView.headlineView)?.apply {
            if (nativeAd.headline != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.headline
            } else {
                visibility = View.GONE
            }
        }

        nativeAdView.mediaView?.apply {
            if (nativeAd.mediaContent != null) {
                frameView?.visibility = View.VISIBLE
                setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                setMediaContent(nativeAd.mediaContent!!)
            } else {
                // INVISIBLE rather than GONE keeps the frame's space, so surrounding views do not
                // shift when an ad has no media.
                frameView?.visibility = View.INVISIBLE
            }
        }

        nativeAdView.bodyView?.apply {
            if (nativeAd.body != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.body
            } else {
                visibility = View.GONE
            }
        }

        nativeAdView.callToActionView?.apply {
            if (nativeAd.callToAction != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.callToAction
            } else {
                // Call to action and advertiser keep their space when empty, while headline, body
                // and icon collapse.
                visibility = View.INVISIBLE
            }
        }

        nativeAdView.iconView?.apply {
            val iconImage = nativeAd.icon
            val iconDrawable = iconImage?.drawable
            // Both the image and its drawable must be present; an image whose drawable is null
            // hides the icon as well.
            if (iconImage != null && iconDrawable != null) {
                visibility = View.VISIBLE
                (this as ImageView).setImageDrawable(iconDrawable)
            } else {
                visibility = View.GONE
            }
        }

        nativeAdView.starRatingView?.apply {
            if (nativeAd.starRating != null) {
                visibility = View.VISIBLE
                (this as RatingBar).rating = nativeAd.starRating!!.toFloat()
            } else {
                visibility = View.GONE
            }
        }

        nativeAdView.advertiserView?.apply {
            if (nativeAd.advertiser != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.advertiser
            } else {
                visibility = View.INVISIBLE
            }
        }

        // Called after every asset view is registered and filled, so the SDK gets the views in
        // their final state.
        nativeAdView.setNativeAd(nativeAd)
    }

}
