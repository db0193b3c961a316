/*
 * Shows a themed confirmation dialog with a title and a message, and reports which of its two
 * buttons was tapped through an optional callback before it closes. onCreate inflates the layout,
 * then applies the theme colors, resizes the window and fills in the two texts. applyTheme picks
 * one of two button styles depending on whether write permission is held: plain text buttons or
 * CardView-wrapped buttons. onClick sends both styles to the same callback methods by view id.
 * setCallback can be called at any time before a click, and with no callback set the dialog simply
 * closes.
 */
package com.fenvaro.musiclib.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import musicbinding.DialogConfirmBinding
import app.resources.AppSettings
import musicres.ViewIds
import app.music.PermissionUtils

class ConfirmDialog2(
    private val context: Context,
    private val title: String,
    private val content: String
) : BaseDialog(context), View.OnClickListener {

    private lateinit var binding: DialogConfirmBinding
    private val showButtons: Boolean = true

    interface DialogCallback {
        fun onConfirm()
        fun cancel()
    }

    private var callback: DialogCallback? = null

    fun setCallback(callback: DialogCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        animateView(binding.root)

        applyTheme()
        adjustWidth()
        bindContent()
    }

    private fun bindContent() {
        binding.title.text = this@ConfirmDialog2.title
        binding.content.text = this@ConfirmDialog2.content
    }

    private fun adjustWidth() {
        val window = window
        val lp = window?.attributes
        val dm = context.resources.displayMetrics

        // The window takes 85% of the screen width, for example 918 px on a 1080 px wide display;
        // the height keeps whatever value the window attributes already had.
        lp?.width = (dm.widthPixels * 0.85).toInt()

        window?.setAttributes(lp)
    }

    private fun applyTheme() {
        binding.container.setBackgroundColor(AppSettings.theme.backgroundColor(getContext()))
        binding.title.setTextColor(ContextCompat.getColor(getContext(), AppSettings.theme.getTextColor()))
        binding.content.setTextColor(ContextCompat.getColor(getContext(), AppSettings.theme.getTextColor()))

        // With write permission only the text buttons are shown and wired. Otherwise the card
        // buttons are shown, wired and tinted, and the casts below expect each button's parent to
        // be a CardView, or they throw ClassCastException.
        if (PermissionUtils.hasWritePermission(context)) {
            binding.buttonLeftText.visibility = View.VISIBLE
            binding.buttonRightText.visibility = View.VISIBLE
            binding.buttonLeftText.setOnClickListener(this)
            binding.buttonRightText.setOnClickListener(this)
        } else {
            binding.leftCard.visibility = View.VISIBLE
            binding.rightCard.visibility = View.VISIBLE
            binding.leftButton.setOnClickListener(this)
            binding.rightButton.setOnClickListener(this)
            binding.leftButton.setTextColor(AppSettings.theme.buttonTextColor())
            binding.rightButton.setTextColor(AppSettings.theme.buttonTextColor())
            (binding.leftButton.parent as CardView).setCardBackgroundColor(
                AppSettings.theme.backgroundColor(
                    getContext()
                )
            )
            (binding.rightButton.parent as CardView).setCardBackgroundColor(
                AppSettings.theme.backgroundColor(
                    getContext()
                )
            )
            binding.leftButton.setBackgroundResource(AppSettings.theme.buttonBackground())
            binding.rightButton.setBackgroundResource(AppSettings.theme.buttonBackground())
        }

        if (!showButtons) {
            binding.leftCard.visibility = View.GONE
            binding.buttonLeftText.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each pair of ids covers the card form and the text form of the same action, so both
            // layouts reach the same callback method.
            ViewIds.cancelButton, ViewIds.cancelText -> {
                callback?.cancel()
            }
            ViewIds.confirmButton, ViewIds.confirmText -> {
                callback?.onConfirm()
            }
        }
        // The dialog is dismissed for any clicked view, including one whose id matches neither
        // branch.
        dismiss()
    }
}
