package com.fenvaro.picturedownload.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A background picture's thumbnail in the picker (app.picker.ImageSelectAdapter): an image view
 * that Glide fills, the picture coming from Glide's disk cache (the adapter loads with
 * DiskCacheStrategy.ALL).
 */
class CachedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
