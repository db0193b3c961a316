/*
 * Shows a song's stored details in a themed dialog and lets the user open an editor for it or
 * close it. onCreate inflates the binding first, then sizes and colours the window in initViews
 * and fills the value fields in initData, so both helpers depend on that order. Which button pair
 * appears depends on write permission at creation time. onClick handles edit and cancel ids,
 * dismissing the dialog and notifying the optional OnActionListener on both paths.
 */
package com.fenvaro.musiclib.view.dialog

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.cardview.widget.CardView
import app.model.Music
import app.music.AppUtils
import app.music.PermissionUtils
import app.music.ToastUtils
import app.resources.AppSettings
import androidx.core.content.ContextCompat
import app.resources.ViewIds
import com.fenvaro.musiclib.databinding.DialogSongInfoBinding

class SongInfoDialog(context: Activity, private val mMusic: Music?) : BaseDialog(context),
    View.OnClickListener {
    /**
     * Null until onCreate runs; every other method dereferences it with !!, so calling them
     * earlier throws NullPointerException.
     */
    private var binding: DialogSongInfoBinding? = null
    private val activity: Activity
    /**
     * Optional; when null, clicks still dismiss the dialog but nothing is notified.
     */
    private var listener: OnActionListener? = null

    init {
        activity = context
    }

    fun setActionListener(listener: OnActionListener) {
        this.listener = listener
    }

    interface OnActionListener {
        fun onAction()
    }

    /** Told when the dialog closes, however it closes. */
    interface DismissCallback {
        fun onDismiss()
    }

    /**
     * Dialog holds a single dismiss listener, so each call replaces the previous callback; it
     * fires for every dismissal, including those made in onClick.
     */
    fun setDismissCallback(callback: DismissCallback) {
        setOnDismissListener { callback.onDismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSongInfoBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        animateView(binding!!.getRoot())
        initViews()
        initData()
    }

    private fun initViews() {
        val params: WindowManager.LayoutParams? = getWindow()?.getAttributes()
        val mMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        // Width is a fraction of the screen width, truncated by toInt; a ratio of 0.9 on a 1080 px
        // screen gives 972.
        params?.width = (mMetrics.widthPixels * AppSettings.dialogWidthRatio).toInt()
        // The changed attributes only take effect once written back; if getWindow returns null,
        // the size is left unchanged.
        getWindow()?.setAttributes(params)

        binding!!.container.setBackgroundColor(AppSettings.theme().backgroundColor(context))
        binding!!.header.setTextColor(ContextCompat.getColor(context, AppSettings.theme().textColorResId))
        // Despite the name, this holds a resolved colour value, not a resource id.
        val textColorResId: Int = ContextCompat.getColor(context, AppSettings.theme().textColorResId)
        binding!!.titleLabel.setTextColor(textColorResId)
        binding!!.albumLabel.setTextColor(textColorResId)
        binding!!.artistLabel.setTextColor(textColorResId)
        binding!!.pathLabel.setTextColor(textColorResId)
        binding!!.sizeLabel.setTextColor(textColorResId)
        binding!!.durationLabel.setTextColor(textColorResId)
        binding!!.titleValue.setTextColor(textColorResId)
        binding!!.albumValue.setTextColor(textColorResId)
        binding!!.artistValue.setTextColor(textColorResId)
        binding!!.pathValue.setTextColor(textColorResId)
        binding!!.durationValue.setTextColor(textColorResId)
        binding!!.sizeValue.setTextColor(textColorResId)

        // With write permission the ok and cancel buttons are used; otherwise the left and right
        // card buttons are shown and styled instead.
        if (PermissionUtils.Companion.hasWritePermission(context)) {
            binding!!.okButton.visibility = View.VISIBLE
            binding!!.cancelButton.visibility = View.VISIBLE
            binding!!.okButton.setOnClickListener(this)
            binding!!.cancelButton.setOnClickListener(this)
        } else {
            binding!!.leftCardLayout.visibility = View.VISIBLE
            binding!!.rightCardLayout.visibility = View.VISIBLE
            binding!!.leftButton.setOnClickListener(this)
            binding!!.rightButton.setOnClickListener(this)
            // Each button's parent must be a CardView, because the casts below throw
            // ClassCastException otherwise.
            binding!!.leftButton.setTextColor(AppSettings.theme().buttonTextColor)
            binding!!.rightButton.setTextColor(AppSettings.theme().buttonTextColor)
            (binding!!.leftButton.getParent() as CardView).setCardBackgroundColor(
                AppSettings.theme().backgroundColor(context)
            )
            (binding!!.rightButton.getParent() as CardView).setCardBackgroundColor(
                AppSettings.theme().backgroundColor(context)
            )
            binding!!.leftButton.setBackgroundResource(
                AppSettings.theme().buttonBackgroundRes
            )
            binding!!.rightButton.setBackgroundResource(
                AppSettings.theme().buttonBackgroundRes
            )
        }
    }

    private fun initData() {
        // With no song, the value fields keep whatever the layout defines.
        if (mMusic == null) return
        binding!!.titleValue.setText(mMusic.getTitle())
        binding!!.albumValue.setText(mMusic.getAlbumName())
        binding!!.artistValue.setText(mMusic.getArtistName())
        binding!!.pathValue.setText(mMusic.getPath())
        binding!!.durationValue.setText(AppUtils.formatDuration(mMusic.duration))
        // Size is computed from the file path, not from a stored field; prefixing "" turns the
        // result into a String.
        binding!!.sizeValue.setText("" + AppUtils.formatFileSize(mMusic.getPath()))
    }

    override fun onClick(v: View) {
        val id = v.getId()
        // Both ids of each pair are handled identically.
        if (id == ViewIds.edit || id == ViewIds.editButton) {
            // When mMusic is null or of the excluded type, nothing is dismissed or reported, so
            // this dialog stays open.
            if (mMusic != null) {
                // Songs of type 7 are not edited here; a toast is shown instead
                if (mMusic.getType() == 7) {
                    ToastUtils.instance.showToast(activity)
                    return
                }

                // The editor is shown before this dialog is dismissed.
                val dialog = EditMusicInfoDialog(activity, mMusic)
                dialog.show()

                this.dismiss()
                if (listener != null) {
                    listener!!.onAction()
                }
            }
        } else if (id == ViewIds.cancel || id == ViewIds.closeButton) {
            // Here the listener is notified before dismissal, the reverse of the edit path's
            // order.
            if (listener != null) {
                listener!!.onAction()
            }
            this.dismiss()
        }
    }
}
