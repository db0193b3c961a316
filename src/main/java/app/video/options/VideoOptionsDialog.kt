package app.video.options

import app.binding.ListItemBinding
import androidx.core.content.ContextCompat
import app.media.model.VideoItem
import app.resources.ColorResources
import res.DrawableRes
import res.StyleRes
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Bottom-sheet fragment that shows one video's thumbnail, its title and a set of action entries.
 * Each tap is passed to the Listener and then closes the sheet.
 */
class VideoOptionsDialog : BottomSheetDialogFragment() {

    private lateinit var mBinding: ListItemBinding

    private var video: VideoItem? = null

    /**
     * Callbacks carry no video or position, so the implementer must already know which item the
     * sheet was opened for.
     */
    interface Listener {
        fun cast()

        fun share()

        fun info()

        fun add()

        fun edit()

        fun open()

        fun save()

        fun download()

        fun rename()

        fun delete()

        fun remove()
    }

    /**
     * Cleared in onDestroyView, so setListener must be called again for a recreated fragment.
     * While it is null, a tap only dismisses the sheet.
     */
    private var listener: Listener? = null

    companion object Factory {
        private var TAG: String = VideoOptionsDialog::class.java.simpleName
        /**
         * The video and flag travel in the arguments Bundle so the framework can restore them when
         * it recreates the fragment. onCreate reads them back under the same "video" and
         * "function" keys.
         */
        fun newInstance(video: VideoItem, function: Int): VideoOptionsDialog {
            val fragment = VideoOptionsDialog()
            val args = Bundle()
            args.putParcelable("video", video)
            args.putInt("function", function)
            fragment.arguments = args
            return fragment
        }

        fun getTag(): String = TAG
    }

    private var function = 0

    /**
     * Every click handler uses the same order: notify the listener first, then dismiss, so the
     * callback runs while the fragment is still attached.
     */
    private fun onSaveClick(view: View) {
        listener?.save()
        dismiss()
    }

    private fun onInfoClick(view: View) {
        listener?.info()
        dismiss()
    }

    private fun onEditClick(view: View) {
        listener?.edit()
        dismiss()
    }

    private fun onOpenClick(view: View) {
        listener?.open()
        dismiss()
    }

    private fun onAddClick(view: View) {
        listener?.add()
        dismiss()
    }

    private fun onShareClick(view: View) {
        listener?.share()
        dismiss()
    }

    private fun onCastClick(view: View) {
        listener?.cast()
        dismiss()
    }

    private fun onRenameClick(view: View) {
        listener?.rename()
        dismiss()
    }

    private fun onDownloadClick(view: View) {
        listener?.download()
        dismiss()
    }

    private fun onDeleteClick(view: View) {
        listener?.delete()
        dismiss()
    }

    private fun onRemoveClick(view: View) {
        listener?.remove()
        dismiss()
    }

    /**
     * The listener is not kept in the arguments, so it is lost when the fragment is recreated and
     * when onDestroyView runs.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Any configuration change, such as rotation, closes the sheet instead of laying it out again.
     * dismissAllowingStateLoss still works after the state has been saved, where a plain dismiss
     * would throw.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, video stays null and function stays 0. onViewCreated then skips the
        // thumbnail, title and visibility setup, and every entry keeps its layout default.
        if (arguments != null) {
            video = arguments!!.getParcelable<VideoItem>("video")
            function = arguments!!.getInt("function", 0)
        }

        // STYLE_NO_FRAME removes the standard dialog frame, so the custom theme and the
        // transparent window background set in onStart decide the look.
        setStyle(STYLE_NO_FRAME, StyleRes.bottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // These window tweaks make the sheet's window draw behind the status and navigation bars,
        // painted in the shared system bar color.
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window
            if (window != null) {
                window.statusBarColor = ContextCompat.getColor(
                    requireContext(), ColorResources.systemBarColor
                )
                window.navigationBarColor = ContextCompat.getColor(
                    requireContext(), ColorResources.systemBarColor
                )
                // These layout flags let content extend under both system bars. The bar colors set
                // above are still drawn because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added next.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )

                // The cutout mode field exists only from Android P, so older versions skip it. The
                // attributes must be assigned back to the window for the change to apply.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val layoutParams = window.attributes
                    layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = layoutParams
                }
            }
        }
        mBinding = ListItemBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    /**
     * The window is stretched to the full display size, pinned to the bottom and given a
     * transparent background, so only the sheet's own layout shows over the dimmed screen.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (null != dialog) {
            val window = dialog.window
            if (null != window) {
                val layoutParams = window.attributes
                // 0.6 darkens the content behind the dialog by 60 percent.
                layoutParams.dimAmount = 0.6f
                val displayMetrics = resources.displayMetrics
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels)
                window.attributes = layoutParams
                // A color of 0 is fully transparent ARGB, so the default window background is
                // removed.
                window.setBackgroundDrawable(ColorDrawable(0))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (null != video) {
            val requestManager = Glide.with(requireContext())
            val url: Any = video!!.thumbnailUrl()
            val requestBuilder = requestManager.load(url)
            // A thumbnail of 0.1 first loads a version at one tenth of the full size. The
            // placeholder shows while loading and stays if the load fails.
            requestBuilder.thumbnail(0.1f).error(DrawableRes.videoPlaceholder)
                .placeholder(DrawableRes.videoPlaceholder)
                .into(mBinding.primaryImage)
            mBinding.tvTitle.text = video!!.title()
            // Edit, cast, share and rename are shown only for videos that are not local. For local
            // videos they are GONE, so the remaining entries close up.
            mBinding.tvEdit.visibility = if (!video!!.isLocal()) View.VISIBLE else View.GONE
            mBinding.tvCast.visibility = if (!video!!.isLocal()) View.VISIBLE else View.GONE
            mBinding.tvShare.visibility = if (!video!!.isLocal()) View.VISIBLE else View.GONE
            mBinding.tvRename.visibility = if (!video!!.isLocal()) View.VISIBLE else View.GONE
        }
        // Click listeners are attached even when video is null, so every entry still notifies the
        // listener and dismisses the sheet.
        mBinding.tvDelete.setOnClickListener { v: View -> onDeleteClick(v) }
        mBinding.tvEdit.setOnClickListener { v: View -> onEditClick(v) }
        mBinding.tvRemove.setOnClickListener { v: View -> onRemoveClick(v) }
        mBinding.tvInfo.setOnClickListener { v: View -> onInfoClick(v) }
        mBinding.tvSave.setOnClickListener { v: View ->
            onSaveClick(v)
        }
        mBinding.tvDownload.setOnClickListener { v: View ->
            onDownloadClick(v)
        }
        mBinding.tvRename.setOnClickListener { v: View ->
            onRenameClick(v)
        }
        mBinding.tvCast.setOnClickListener { v: View -> onCastClick(v) }
        mBinding.tvShare.setOnClickListener { v: View ->
            onShareClick(v)
        }
        mBinding.tvAdd.setOnClickListener { v: View -> onAddClick(v) }
        mBinding.tvOpen.setOnClickListener { v: View ->
            onOpenClick(v)
        }
    }
}
