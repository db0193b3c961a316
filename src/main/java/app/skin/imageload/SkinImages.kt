/*
 * Supplies the skin background image and colours to views, and warms Glide's cache with the
 * bundled list of skin URLs. Views are filled by `loadPlaceholderIntoViews`, `loadBlackIntoViews`
 * and `loadColorThen`, each of which resolves the image through `imageSourceOf` and requests it at
 * screen size. They then hand views a bitmap (blurred or not), a dominant `Palette` colour as a
 * tint, or a colour to a callback. Preloading reads the URL list with `loadMusicSkins`, adds width
 * and height query strings and queues low-priority `preload` requests on an IO coroutine, retrying
 * each failed request once through `launchPreload`. All state lives in `SkinPrefs` and Glide's
 * caches; this object keeps none between calls.
 */
package app.skin.imageload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.palette.graphics.Palette
import app.attrs2.IconIds
import app.attrs2.StyleIds
import app.prefs.SkinPrefs
import jp.wasabeef.glide.transformations.BlurTransformation
import androidx.core.content.ContextCompat
import app.picker.ColorPickerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.fenvaro.picturedownload.json.JsonPics
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class SkinImages {

    companion object SkinImageLoader {

        /**
         * Downsampling factor handed to `BlurTransformation`; the bitmap is shrunk by this factor
         * before blurring.
         */
        private const val BLUR_SAMPLING = 4
        /**
         * Blur radius used by `loadPlaceholderIntoView`. A radius of 0 elsewhere means the
         * unblurred bitmap is shown.
         */
        private const val DEFAULT_BLUR_RADIUS = 25

        /**
         * Receives one colour per `loadColorThen` call: the dominant palette colour, or black when
         * loading or palette extraction fails.
         */
        interface ColorCallback {
            fun onColor(color: Int)
        }

        /**
         * Appends a query with a third of the display width, using integer division: a
         * 1080-pixel-wide screen gives `url?w=360`. It always adds `?`, even if the URL already
         * has a query, and returns the URL unchanged for a null context.
         */
        @JvmStatic
        fun appendThirdWidth(context: Context?, url: String): String {
            return if (context != null) {
                url + "?w=" + context.resources.displayMetrics.widthPixels / 3
            } else url
        }

        /**
         * Appends full display width and height, e.g. 1080x2340 gives `url?w=1080&h=2340`. These
         * URLs are the cache keys `preloadWithSize` warms, so callers loading the same skin should
         * build them the same way.
         */
        @JvmStatic
        fun appendScreenSize(context: Context?, url: String): String {
            return if (context != null) {
                url + "?w=" + context.resources.displayMetrics.widthPixels +
                        "&h=" + context.resources.displayMetrics.heightPixels
            } else url
        }

        /**
         * Resolves the accent colour. A null context gets a fixed fallback. A stored index inside
         * the picker's colour list picks that colour resource; any other index, e.g. -1 or one
         * equal to the list size, falls back to the colour `SkinPrefs` stores as default.
         */
        @JvmStatic
        fun themeColor(context: Context?): Int {
            if (context == null) return Color.parseColor("#fac314")
            val skinPrefs = SkinPrefs.reader
            val colorIndex = skinPrefs.colorIndex(context)
            return if (colorIndex in 0 until ColorPickerAdapter.colors.size) {
                ContextCompat.getColor(context, ColorPickerAdapter.colors[colorIndex])
            } else {
                skinPrefs.defaultColor(context)
            }
        }

        /**
         * Parses the raw JSON resource `StyleIds.id` into `JsonPics` and copies its `music_skin`
         * list. This does blocking resource I/O, so `preloadWithSize` calls it on
         * `Dispatchers.IO`.
         */
        @JvmStatic
        fun loadMusicSkins(context: Context): ArrayList<String> {
            val result = ArrayList<String>()
            try {
                context.resources.openRawResource(StyleIds.id).use { inputStream ->
                    JsonReader(InputStreamReader(inputStream)).use { reader ->
                        val json = Gson().fromJson<JsonPics>(reader, JsonPics::class.java)
                        result.addAll(json.music_skin)
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a missing resource, malformed JSON or a null list passed
                // to `addAll`, surfaces as an `IllegalStateException`, so callers never get a
                // partial list.
                throw IllegalStateException(e)
            }
            return result
        }

        /**
         * Warms both the full-size and third-size variants for the current screen dimensions from
         * `ScreenSize`.
         */
        @JvmStatic
        fun preloadAll(context: Context?) {
            if (context == null) return
            val width = ScreenSize.getScreenWidth(context)
            val height = ScreenSize.getScreenHeight(context)
            preloadWithSizeOf(context, width, height, true)
        }

        /**
         * Non-private entry point that drops a null context; `width` or `height` of 0 or less is
         * handled later by falling back to screen size or original size.
         */
        fun preloadWithSizeOf(context: Context?, width: Int, height: Int, second: Boolean) {
            if (context == null) return
            preloadWithSize(context, width, height, second)
        }

        // Preloads every skin at full size and, when [second] is set, also at a third of it.
        private fun preloadWithSize(context: Context, width: Int, height: Int, second: Boolean) {
            // Each call starts a fresh, unscoped coroutine, so preloads are not cancelled with any
            // screen. The JSON read and request setup run on the IO dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val urls = loadMusicSkins(context)
                    for (url in urls) {
                        // The third-size request uses a URL sized from display metrics but decodes
                        // at `width / 3`, or at a third of `ScreenSize`'s width when `width` is 0
                        // or less. For example, `width` 1080 gives 360.
                        if (second) {
                            val url1 = appendThirdWidth(context, url)
                            Glide.with(context).asBitmap().load(url1)
                                .priority(Priority.LOW)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(object : RequestListener<Bitmap?> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Bitmap?>,
                                        isFirstResource: Boolean,
                                    ): Boolean {
                                        // On failure, one retry uses the same URL and the same
                                        // third-size dimensions computed the same way.
                                        // `launchPreload`'s own listener does nothing, so a URL is
                                        // tried at most twice per preload pass.
                                        launchPreload(
                                            context,
                                            url1,
                                            (if (width > 0) width else ScreenSize.getScreenWidth(
                                                context
                                            )) / 3,
                                            (if (height > 0) height else ScreenSize.getScreenHeight(
                                                context
                                            )) / 3
                                        )
                                        // Returning false lets Glide carry on with its normal
                                        // failure handling instead of treating the error as
                                        // consumed.
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        model: Any,
                                        target: Target<Bitmap?>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean,
                                    ): Boolean = false
                                })
                                .preload(
                                    if (width > 0) width / 3 else ScreenSize.getScreenWidth(context) / 3,
                                    if (height > 0) height / 3 else ScreenSize.getScreenHeight(context) / 3
                                )
                        }
                        // The full-size variant is always requested, whether or not `second` is
                        // set.
                        val url2 = appendScreenSize(context, url)
                        Glide.with(context).asBitmap().load(url2)
                            .priority(Priority.LOW)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(object : RequestListener<Bitmap?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap?>,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    // `Int.MIN_VALUE` is Glide's `Target.SIZE_ORIGINAL`, so a
                                    // non-positive dimension means the image is cached at its
                                    // original size rather than scaled.
                                    launchPreload(
                                        context,
                                        url2,
                                        if (width > 0) width else Int.MIN_VALUE,
                                        if (height > 0) height else Int.MIN_VALUE
                                    )
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap?>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean,
                                ): Boolean = false
                            })
                            .preload(
                                if (width > 0) width else Int.MIN_VALUE,
                                if (height > 0) height else Int.MIN_VALUE
                            )
                    }
                }
            }
        }

        // Retries a preload that failed once.
        private fun launchPreload(context: Context, url: String, width: Int, height: Int) {
            // Like `preloadWithSize`, this launches on Main and immediately moves the Glide call
            // onto IO.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    Glide.with(context).asBitmap().load(url)
                        .priority(Priority.LOW)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<Bitmap?> {
                            // Both callbacks return false and start nothing, which ends the retry
                            // chain here.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap?>,
                                isFirstResource: Boolean,
                            ): Boolean = false

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean = false
                        })
                        .preload(width, height)
                }
            }
        }

        /**
         * Reads an integer from `SkinPrefs` and passes it on as the blur radius, so a stored 0
         * shows the image unblurred.
         */
        @JvmStatic
        fun loadIntoViews(context: Context?, imageViews: Array<ImageView?>) {
            if (context == null) return
            val blurRadius = SkinPrefs.reader.placeholderColor(context)
            loadPlaceholderIntoViews(context, blurRadius, imageViews)
        }

        @JvmStatic
        fun applyAlpha(context: Context?, view: ImageView?) {
            applyAlphaToAll(context, arrayOf(view))
        }

        /**
         * Sets the stored alpha on every non-null view and does nothing for a null context. Null
         * entries in the array are skipped.
         */
        @JvmStatic
        fun applyAlphaToAll(context: Context?, imageViews: Array<ImageView?>) {
            if (context == null) return
            val alpha = SkinPrefs.reader.imageAlpha(context)
            for (imageView in imageViews) {
                imageView?.setImageAlpha(alpha)
            }
        }

        @JvmStatic
        fun loadIntoView(context: Context?, view: ImageView?) {
            loadBlackIntoViews(context, arrayOf(view))
        }

        /**
         * Tints views with the skin image's dominant colour rather than showing the image itself.
         */
        fun loadBlackIntoViews(context: Context?, imageViews: Array<ImageView?>) {
            if (context == null) return
            // Black is the colour used both when loading fails and when the palette has no
            // dominant swatch.
            val blackColor = ContextCompat.getColor(context, android.R.color.black)
            val model = imageSourceOf(context)
            Glide.with(context).asBitmap().load(model)
                .priority(Priority.IMMEDIATE)
                .override(ScreenSize.getScreenWidth(context), ScreenSize.getScreenHeight(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // Failure tints every non-null view black, so views always end up tinted
                    // whether the load succeeds or fails.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        for (imageView in imageViews) {
                            imageView?.setColorFilter(blackColor)
                        }
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?,
                    ) {
                        // `Palette` analyses the bitmap in the background and calls back with a
                        // possibly null palette, which `applyPaletteColor` handles.
                        Palette.Builder(resource).generate { palette ->
                            applyPaletteColor(blackColor, imageViews, palette)
                        }
                    }
                })
        }

        /**
         * Same request as `loadBlackIntoViews`, but the colour goes to `callback` instead of
         * views. The context must be non-null here, and a null callback makes the whole load have
         * no visible effect.
         */
        @JvmStatic
        fun loadColorThen(context: Context, callback: ColorCallback?) {
            val blackColor = ContextCompat.getColor(context, android.R.color.black)
            val model = imageSourceOf(context)
            Glide.with(context).asBitmap().load(model)
                .priority(Priority.IMMEDIATE)
                .override(ScreenSize.getScreenWidth(context), ScreenSize.getScreenHeight(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        callback?.onColor(blackColor)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?,
                    ) {
                        Palette.Builder(resource).generate { palette ->
                            applyPaletteCallback(blackColor, callback, palette)
                        }
                    }
                })
        }

        @JvmStatic
        fun loadPlaceholderIntoView(context: Context?, view: ImageView?) {
            loadPlaceholderIntoViews(context, DEFAULT_BLUR_RADIUS, arrayOf(view))
        }

        /**
         * Loads the skin image at screen size and either shows it as is or runs a second Glide
         * request that blurs the already decoded bitmap. Neither target overrides `onLoadFailed`,
         * so a failed load leaves the views as they were.
         */
        private fun loadPlaceholderIntoViews(context: Context?, blurRadius: Int, imageViews: Array<ImageView?>) {
            if (context == null) return
            val model = imageSourceOf(context)
            Glide.with(context).asBitmap().load(model)
                .priority(Priority.IMMEDIATE)
                .override(ScreenSize.getScreenWidth(context), ScreenSize.getScreenHeight(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?,
                    ) {
                        // A radius of 0 skips the second request entirely and shows the
                        // screen-sized bitmap directly.
                        if (blurRadius == 0) {
                            for (imageView in imageViews) {
                                imageView?.setImageBitmap(resource)
                            }
                            return
                        }
                        // The blur is applied as a bitmap transform on a request whose model is
                        // the in-memory bitmap, so no second download or decode of the URL
                        // happens.
                        val options = RequestOptions.bitmapTransform(
                            BlurTransformation(blurRadius, BLUR_SAMPLING)
                        )
                        Glide.with(context).asBitmap().load(resource)
                            .priority(Priority.IMMEDIATE)
                            .apply(options)
                            .into(object : CustomTarget<Bitmap?>() {
                                override fun onLoadCleared(placeholder: Drawable?) {}

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?,
                                ) {
                                    for (imageView in imageViews) {
                                        imageView?.setImageBitmap(resource)
                                    }
                                }
                            })
                    }
                })
        }

        /**
         * Returns either a URL string or an `IconIds` value, which is why the result type is
         * `Any`; Glide accepts both as a model. `TextUtils.isEmpty` treats null and "" alike, so a
         * missing custom or other URL falls back to the default image.
         */
        private fun imageSourceOf(context: Context): Any {
            val skinPrefs = SkinPrefs.reader
            val index = skinPrefs.imageSource(context)
            // Source index 0 uses the custom URL, 1 the default image, 2 the alternate image, and
            // any other value, such as 3 or -1, the other URL.
            return when (index) {
                0 -> skinPrefs.customUrl(context).let { if (TextUtils.isEmpty(it)) IconIds.defaultImage else it }
                1 -> IconIds.defaultImage
                2 -> IconIds.alternateImage
                else -> skinPrefs.otherUrl(context).let { if (TextUtils.isEmpty(it)) IconIds.defaultImage else it }
            }
        }

        /**
         * Uses the dominant swatch's RGB, falling back to `defaultColor` when the palette or its
         * dominant swatch is null. The `!!` relies on every caller passing a non-null array.
         */
        private fun applyPaletteColor(defaultColor: Int, imageViews: Array<ImageView?>?, palette: Palette?) {
            val swatch = palette?.dominantSwatch
            val color = swatch?.rgb ?: defaultColor
            for (imageView in imageViews!!) {
                imageView?.setColorFilter(color)
            }
        }

        /**
         * Same colour choice as `applyPaletteColor`, delivered once to the callback; a null
         * callback is skipped.
         */
        private fun applyPaletteCallback(defaultColor: Int, callback: ColorCallback?, palette: Palette?) {
            val swatch = palette?.dominantSwatch
            val color = swatch?.rgb ?: defaultColor
            callback?.onColor(color)
        }
    }
}
