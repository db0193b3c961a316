/*
 * Renders native ads into a ConstraintLayout-based layout and rebinds the assets itself, so it can
 * move the subtitle and headline depending on whether the ad has media. All three ad unit lookups
 * resolve through resolveAdUnitId with the same ad type, and the class's simple name serves as its
 * log tag. Binding follows the base rule's pattern: register the asset views, show or hide each
 * asset, and register the ad last. The constraint changes happen inside the media step.
 */
package app.ads.promotion

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import resources.R

class   ConstraintNativeAdRule : BaseNativeAdRule() {
    private val className = ConstraintNativeAdRule::class.java.simpleName

    override fun getLayoutResId(aspectRatio: Float): Int = R.layout.native_ad_constraint

    /**
     * Common, high and low ad unit ids all use the same keyId and ad type, so the three tiers
     * differ only in the key the caller passes.
     */
    override fun getCommonAdUnitId(context: Context, keyId: Int): String {
        return resolveAdUnitId(context, keyId, 6328)
    }

    override fun getHighAdUnitId(context: Context, keyId: Int): String {
        return resolveAdUnitId(context, keyId, 6328)
    }

    override fun getLowAdUnitId(context: Context, keyId: Int): String {
        return resolveAdUnitId(context, keyId, 6328)
    }
    fun getPreferredHeight() = 300

    override fun getLogTag(): String = className

    override fun bindNativeAd(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        val frameView = nativeAdView.findViewById<FrameLayout>(R.id.native_ad_media)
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

        val headline = nativeAdView.findViewById<TextView>(R.id.native_ad_headline)
        val body = nativeAdView.findViewById<TextView>(R.id.native_ad_body)
        val callToAction = nativeAdView.findViewById<View>(R.id.native_ad_call_to_action)
        val advertiser = nativeAdView.findViewById<TextView>(R.id.native_ad_advertiser)
        val icon = nativeAdView.findViewById<ImageView>(R.id.native_ad_icon)
        // The layout must contain native_ad_subtitle, or this throws before anything is bound. The
        // subtitle is only repositioned here; it is never registered or given text.
        val subTitle: TextView = nativeAdView.findViewById(R.id.native_ad_subtitle)!!

        nativeAdView.setHeadlineView(headline)
        nativeAdView.setBodyView(body)
        nativeAdView.setCallToActionView(callToAction)
        nativeAdView.setIconView(icon)
        nativeAdView.setAdvertiserView(advertiser)


        nativeAdView.headlineView?.apply {
            if (nativeAd.headline != null) {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.headline
            } else {
                visibility = View.GONE
            }
        }

        // This block runs only when the media frame existed and a MediaView was registered;
        // otherwise the subtitle and headline keep the constraints from the layout file.
        nativeAdView.mediaView?.apply {
            if (nativeAd.mediaContent != null) {
                frameView?.visibility = View.VISIBLE
                setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                setMediaContent(nativeAd.mediaContent!!)

                // Re-anchor the subtitle to the media container
                if (subTitle.layoutParams is ConstraintLayout.LayoutParams) {
                    // With media, the subtitle is pinned to the media frame's top and end with
                    // native_ad_margin on every side, and its start-to-end link is unset with -1,
                    // so it sits in the frame's corner.
                    val params = subTitle.layoutParams as ConstraintLayout.LayoutParams
                    params.topToTop = R.id.native_ad_media
                    params.endToEnd  = R.id.native_ad_media
                    params.startToEnd   = -1
                    val margin = subTitle.resources.getDimensionPixelOffset(R.dimen.native_ad_margin)
                    params.setMargins(
                        margin,
                        margin,
                        margin,
                        margin)
                    // Reassigning layoutParams requests a new layout, so the changed constraints
                    // take effect.
                    subTitle.layoutParams = params
                }

                (headline?.layoutParams is ConstraintLayout.LayoutParams).let{ check->
                    if (check) {
                        // The cast is reached only when the check passed, which also means
                        // headline is non-null; its start is placed after the media frame.
                        val params = headline?.layoutParams as ConstraintLayout.LayoutParams
                        params.startToEnd = R.id.native_ad_media
                        headline.layoutParams = params
                    }
                }
            } else {
                // GONE collapses the frame, unlike the base rule's INVISIBLE, so the constraints
                // below re-anchor the views that referred to it.
                frameView?.visibility = View.GONE
                // Re-anchor the subtitle to the headline when there is no media
                if (subTitle.layoutParams is ConstraintLayout.LayoutParams) {
                    // Without media, the subtitle aligns to the headline's top and starts after
                    // the collapsed frame. Its end link is unset and its margins drop to zero.
                    val params = subTitle.layoutParams as ConstraintLayout.LayoutParams
                    params.topToTop = R.id.native_ad_headline
                    params.startToEnd = R.id.native_ad_media
                    params.endToEnd = -1
                    params.setMargins(0, 0, 0, 0)
                    subTitle.layoutParams = params
                }
                (headline?.layoutParams is ConstraintLayout.LayoutParams).let{ check->
                    if (check) {
                        val params = headline?.layoutParams as ConstraintLayout.LayoutParams
                        // The headline then starts after the subtitle, reversing the order used
                        // when media is present.
                        params.startToEnd = R.id.native_ad_subtitle
                        headline.layoutParams = params
                    }
                }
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
                // Call to action and advertiser stay INVISIBLE when empty so their space is kept;
                // the other assets use GONE.
                visibility = View.INVISIBLE
            }
        }

        nativeAdView.iconView?.apply {
            val iconImage = nativeAd.icon
            val iconDrawable = iconImage?.drawable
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

        // Registered last, after all asset views and constraint changes are in place.
        nativeAdView.setNativeAd(nativeAd)
    }

}
