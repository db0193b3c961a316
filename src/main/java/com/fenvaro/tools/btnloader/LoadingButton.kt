/*
 * Button with a loading state. start saves the text and corner radius, shows a white spinner as
 * the only content and applies the shrinkShape radius. complete stops the spinner, clears
 * isLoading and calls onCompleted at once, then restores the icon, radius and text on a later
 * message before calling onRestored. Callers pair each start with one complete.
 */
package com.fenvaro.tools.btnloader

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton

/**
 * A button that turns into a spinner while a request runs: start() shows the spinner in place of
 * the text, complete(success) stops it and tells the listener (onCompleted), and once the button
 * is back to its text the listener gets onRestored.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    abstract class OnStatusChangedListener {
        open fun onCompleted(isSuccess: Boolean) {}

        open fun onRestored() {}
    }

    val loadingDrawable: CircularProgressDrawable = CircularProgressDrawable(context).apply {
        // The spinner is drawn white over the button's background.
        setColorSchemeColors(0xFFFFFFFF.toInt())
    }

    /** Corner radius of the button while it shows the spinner, in px. */
    var shrinkShape: Int = 0

    /**
     * 0 means the spinner takes half the button's current height.
     */
    private var loadingEndDrawableSize = 0
    private var listener: OnStatusChangedListener? = null
    private var savedText: CharSequence? = null
    private var savedCornerRadius = 0

    var isLoading: Boolean = false
        private set

    fun setOnStatusChangedListener(listener: OnStatusChangedListener?) {
        this.listener = listener
    }

    fun setLoadingEndDrawableSize(size: Int) {
        loadingEndDrawableSize = size
    }

    fun start() {
        // Stops a second start from saving the already emptied text as the text to restore.
        if (isLoading) return
        isLoading = true
        savedText = text
        savedCornerRadius = cornerRadius
        cornerRadius = shrinkShape
        text = ""
        // For a 96 px tall button with no size set, the spinner is 48 × 48 px.
        val size = if (loadingEndDrawableSize > 0) loadingEndDrawableSize else height / 2
        loadingDrawable.setBounds(0, 0, size, size)
        icon = loadingDrawable
        iconGravity = ICON_GRAVITY_TEXT_START
        // No gap is left next to the spinner, since the text is empty.
        iconPadding = 0
        loadingDrawable.start()
    }

    fun complete(isSuccess: Boolean) {
        loadingDrawable.stop()
        isLoading = false
        listener?.onCompleted(isSuccess)
        // Restoration is posted, so onCompleted runs while the spinner icon and the shrunk radius
        // are still in place.
        post {
            icon = null
            cornerRadius = savedCornerRadius
            // savedText is null only if start never ran; the text is then left as it is.
            if (savedText != null) text = savedText
            listener?.onRestored()
        }
    }

}
